// Stand-in for the download library's task info (the library is not served by a registry): the fields
// that the SDK's download facade reads from it by name.
package com.ss.android.download.api.download;

public class DownloadShortInfo {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESSFUL = 2;
    public static final int STATUS_FAILED = 3;

    public long id;
    public int status = STATUS_IDLE;
    public long totalBytes = -1;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;
}
