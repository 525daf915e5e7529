/*
 * Periodic report step: logs the cached event count when AppInstallChecker.check returns true,
 * then stops the cycle by clearing reportEnabled if the endpoint's type is -201, else posts
 * ReportDispatcher.scheduledTask again 60000 ms later.
 */
package com.ss.union.game.sdk.report;

import com.ss.union.game.sdk.core.utils.AppInstallChecker;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

class ScheduledReportTask implements Runnable
{
    @Override
    public void run()
    {
        ReportLogger.info("定时上报事件开始>>>>>");

        if (AppInstallChecker.check(SdkContextHolder.getContext()))
        {
            int count = EventCache.getInstance().count();
            ReportLogger.info("剩余事件数量: " + count);
        }

        int reportType = ReportManager.getEndpoint().getReportType();

        if (reportType == -201)
        {
            ReportDispatcher.reportEnabled = false;
        }
        else
        {
            SafeLooperThread.getInstance().postOrQueue(ReportDispatcher.scheduledTask, 60000);
        }
    }
}
