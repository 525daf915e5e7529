/*
 * Tracks download tasks by id in a map that bind and download share, both synchronized on the
 * manager. bind makes or finds a task and attaches the listener. download marks the task running,
 * picks its target file and starts an asynchronous transfer. The transfer's progress, success and
 * failure callbacks update the task's DownloadShortInfo and pass it to whatever listener the task
 * holds at that moment. Files and installs use the Context from doInit, falling back to
 * SdkContextHolder's.
 */
package com.ss.union.game.sdk.common.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadShortInfo;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.union.game.sdk.c.d.request.DownloadRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.net.NetFacade;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The download component that download.DownloadManager reaches by name. bind keeps a task (its URL
 * and status listener) under an id; download fetches the task's file over the SDK's network layer
 * into the app's download folder, telling the listener its progress on the main thread. With
 * auto-install on, a finished APK is handed to the system installer.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<Long, Task> tasks = new HashMap<>();
    private Context context;
    private boolean autoInstall;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void doInit(Context context) {
        // The application Context is kept, so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public void setAutoInstall(Context context, boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * Binds a listener to the task of the id, making the task for the URL when there is none.
     */
    public synchronized void bind(Context context, long id, String url, String appName, String appIcon,
                                  String pkgName, DownloadStatusChangeListener listener) {
        Task task = tasks.get(id);
        if (task == null) {
            task = new Task(id, url);
            tasks.put(id, task);
        }
        // A later bind for the same id replaces the listener, so a running task reports its
        // progress to the newest one.
        task.listener = listener;
        // Only an idle task gets a call here; other states are not replayed to the new listener.
        if (task.info.status == DownloadShortInfo.STATUS_IDLE) {
            listener.onIdle();
        }
    }

    /**
     * Starts the task of the id (a URL given here makes one); a task already running goes on.
     */
    public synchronized void download(Activity activity, long id, long parent, long mimetype, long depth,
                                      String url, String extension) {
        Task task = tasks.get(id);
        if (task == null) {
            if (TextUtils.isEmpty(url)) {
                Logger.log(TAG, "no task bound for " + id);
                return;
            }
            task = new Task(id, url);
            tasks.put(id, task);
        }
        // A second call while the task is running is ignored; a finished or failed task starts
        // again from zero.
        if (task.info.status == DownloadShortInfo.STATUS_RUNNING) {
            return;
        }
        final Task started = task;
        started.info.status = DownloadShortInfo.STATUS_RUNNING;
        started.info.currentBytes = 0;
        final File file = new File(downloadDir(), started.info.fileName);
        if (started.listener != null) {
            started.listener.onDownloadStart(started.info, 0);
        }
        NetFacade.download(started.url).downloadAsync(file, new RequestCallback<File, DownloadRequest>() {
            // The last percent reported; it starts at -1 so the first progress call is always
            // passed on.
            private int lastPercent = -1;

            @Override
            public void onProgress(DownloadRequest request, float progress, float current, float total) {
                started.info.currentBytes = (long) current;
                started.info.totalBytes = (long) total;
                // A call is made only when the whole percent changes: progress 0.123 and then
                // 0.125 both give 12, so the second is not reported.
                int percent = (int) (progress * 100);
                if (percent != lastPercent && started.listener != null) {
                    lastPercent = percent;
                    started.listener.onDownloadActive(started.info, percent);
                }
            }

            @Override
            public void onSuccess(DownloadRequest request, ApiResponse<File, DownloadRequest> response) {
                started.info.status = DownloadShortInfo.STATUS_SUCCESSFUL;
                // Both sizes are set from the file on disk, not from the last progress values.
                started.info.currentBytes = file.length();
                started.info.totalBytes = file.length();
                if (started.listener != null) {
                    started.listener.onDownloadFinished(started.info);
                }
                // The installer opens only when setAutoInstall is on and the file name ends in
                // .apk.
                if (autoInstall && file.getName().endsWith(".apk")) {
                    install(file);
                }
            }

            @Override
            public void onFailure(DownloadRequest request, ApiResponse<File, DownloadRequest> response) {
                started.info.status = DownloadShortInfo.STATUS_FAILED;
                started.info.failStatus = response.getErrorCode();
                if (started.listener != null) {
                    started.listener.onDownloadFailed(started.info);
                }
            }
        });
    }

    private File downloadDir() {
        Context ctx = context != null ? context : SdkContextHolder.getContext();
        File dir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is not available, and the app's
        // internal files folder is used then.
        return dir != null ? dir : new File(ctx.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Opens the system installer on the file through the app's file provider.
     */
    private void install(File file) {
        Context ctx = context != null ? context : SdkContextHolder.getContext();
        try {
            // The authority must match a FileProvider the app declares under this name.
            // getUriForFile throws for an unknown authority or for a file outside its paths, and
            // the catch logs that.
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".LGCommonFileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a Context that is not an Activity, such as the application one, start
            // the installer; the read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ctx.startActivity(intent);
        } catch (Exception e) {
            Logger.log(TAG, "install failed: " + e);
        }
    }

    private static final class Task {
        final String url;
        final DownloadShortInfo info = new DownloadShortInfo();
        DownloadStatusChangeListener listener;

        Task(long id, String url) {
            this.url = url;
            info.id = id;
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null) {
                // The decoded segment can still hold a slash, so a%2Fgame.apk becomes a/game.apk;
                // getName keeps game.apk, and the file lands directly in the download folder.
                name = new File(name).getName();
            }
            // Without a usable name the id is used instead, so id 42 gives 42.apk.
            info.fileName = TextUtils.isEmpty(name) ? id + ".apk" : name;
        }
    }
}
