/*
 * Plain holder for one download's id, status, byte counts, file name and flags, where -1 marks an
 * unset value.
 */
package com.ss.union.game.sdk.download;

import java.util.Arrays;

public class DownloadInfo {
    public long downloadId = -1;
    public int status = -1;
    public long totalBytes = -1;
    public long currentBytes = -1;
    public String fileName;
    public int failStatus = 0;
    public boolean onlyWifi;

    @Override
    public int hashCode() {
        // The hash leaves out currentBytes, failStatus and onlyWifi, so progress updates keep the
        // same hash.
        return Arrays.hashCode(new Object[]{downloadId, status, totalBytes, fileName});
    }
}
