/*
 * Holds the ReportEndpoint to use, a DefaultReportEndpoint unless replaced.
 */
package com.ss.union.game.sdk.report;

/**
 * 事件上报配置
 */
public class ReportConfig
{
    public ReportEndpoint endpoint = new DefaultReportEndpoint();
}
