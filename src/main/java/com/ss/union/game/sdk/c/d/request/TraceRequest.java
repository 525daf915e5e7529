/*
 * Body-less request type whose getMethod reports TRACE.
 */
package com.ss.union.game.sdk.c.d.request;

/**
 * TRACE 请求
 *
 */
public abstract class TraceRequest implements SimpleRequest<TraceRequest> {
    @Override
    public String getMethod() {
        return "TRACE";
    }
}
