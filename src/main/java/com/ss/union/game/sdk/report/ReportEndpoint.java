package com.ss.union.game.sdk.report;

import com.ss.union.game.sdk.d.c.config.HostConfig;

/**
 * Where cached events go. getReportType runs one report pass and returns its result: the number
 * of events sent, a negative code on failure, -201 when reporting is to stop for good.
 */
public interface ReportEndpoint
{
    /**
     * Built once at class load and shared by every endpoint.
     */
    String REPORT_URL = HostConfig.buildUrl("/game_sdk/report/app_log");

    int getReportType();
}
