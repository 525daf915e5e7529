/*
 * Callback that receives the four integer values of each detector risk report.
 */
package com.ss.union.game.sdk.v.buyout.antiplugin;

public interface RiskCallback
{
    void onRisk(int callerId, int p0, int p1, int p2);
}
