/*
 * Drives picture selection for one ImageView. pickImage opens the system document picker and
 * takePhoto opens the camera, both through ActivityResultLauncher; their result listeners call
 * back into handlePickResult or handleCaptureResult, which show a Glide preview and then compress
 * when compressEnabled is set. For a pick, the URI is copied to a local file on a new thread while
 * the preview loads, and compressIfReady waits until both fileCopied and imageLoaded are true; a
 * captured photo is already in imagePath, so its preview listener starts compression directly.
 * Every notification is posted through DelayedTaskRunner as a task that holds this loader and
 * reads the shared listeners list. Build an instance with create(imageView), since that caches the
 * activity the launch methods need.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.activityresult.ActivityResult;
import com.ss.union.game.sdk.common.activityresult.ActivityResultLauncher;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.core.glide.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Describe: 选择图片，包括选择、拍照，然后压缩
 */
public class PictureLoader {

    /**
     * Held weakly so the loader does not keep the view alive; once it is cleared, the preview step
     * reports "imageView not exist" instead of loading.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * Optional extra Glide options, applied on top of the placeholder request from
     * PictureSelectHelper.
     */
    private RequestBuilder<Drawable> requestOptions;
    /**
     * Package-visible so the posted notify tasks can read it; addListener never adds null.
     */
    final List<PictureCallback> listeners = new ArrayList<>();
    private boolean compressEnabled = true;
    /**
     * Lazily created and then reused by both the camera and the copy path; an empty string means
     * creation failed.
     */
    String imagePath;
    /**
     * Taken from the ImageView's context in bindImageView; takePhoto and pickImage refuse to run
     * while it is null or finishing.
     */
    private Activity activity;
    /**
     * fileCopied is set by CopyImageTask and imageLoaded by PreviewLoadListener; handlePickResult
     * resets both before each pick.
     */
    boolean fileCopied = false;
    boolean imageLoaded = false;

    final void notifyCompressStart() {
        DelayedTaskRunner.post(new CompressStartTask(this));
    }

    /**
     * ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE returns a URI that can be opened as a stream,
     * and CopyImageTask depends on that.
     */
    private Intent createPickImageIntent() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        return intent;
    }

    final void notifyImageReady() {
        DelayedTaskRunner.post(new ImageReadyTask(this));
    }

    /**
     * Because the camera wrote to the EXTRA_OUTPUT URI, the result intent is ignored and the file
     * is checked on disk; a missing or empty file counts as a failure even after a success result.
     */
    final void handleCaptureResult(Activity activity, ActivityResult result) {
        // 拍照成功
        File file = new File(imagePath);
        if (!file.exists() || file.length() <= 0) {
            notifyError("picture file not exists or length <= 0 ",
                    new IllegalStateException("picture file not exists or length <= 0 "));
            return;
        }

        // Posted before the preview step, so clients get the file even when the view is gone.
        notifyFileSelected(file);

        if (imageViewRef != null && imageViewRef.get() != null) {
            ImageView imageView = imageViewRef.get();
            RequestBuilder<Drawable> requestBuilder =
                    PictureSelectHelper.createRequest(imageView, imagePath);
            if (requestOptions != null) {
                requestBuilder.apply(requestOptions);
            }

            // Compression for a photo starts only from this listener, so the else branch means the
            // photo is never compressed.
            requestBuilder.listener(new FileLoadListener(this, activity, file)).into(imageView);

        } else {
            notifyException(new Exception("imageView not exist"));
        }
    }

    private PictureLoader bindImageView(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        // 缓存activity
        activity = ActivityCallbacks.getActivity(imageView.getContext());
        return this;
    }

    void notifyCompressSuccess(File file) {
        DelayedTaskRunner.post(new CompressSuccessTask(this, file));
    }

    void notifyCompressError(Throwable e) {
        DelayedTaskRunner.post(new CompressErrorTask(this, e));
    }

    /**
     * Builds a name like lg_<yyyyMMdd_HHmmss>_<random>.png; createTempFile adds the random part so
     * that two calls in the same second get different files. It returns an empty string when the
     * directory is unavailable or the file cannot be created.
     */
    String createImagePath(Activity activity) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        String imageFileName = "lg_" + timeStamp + "_";
        File imageDir = PictureSelectHelper.getImageDir(activity);
        // getExternalFilesDir returns null when shared storage is not available.
        if (imageDir == null) {
            return "";
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File image;
        try {
            image = File.createTempFile(imageFileName, ".png", imageDir);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return image.getAbsolutePath();
    }

    /**
     * 调用系统拍照
     */
    public void takePhoto() {
        if (activity == null || activity.isFinishing()) {
            notifyError("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app can handle the capture intent, so the error is reported and
        // nothing is launched.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
            notifyError("no activity handle capture intent",
                    new ActivityNotFoundException("no activity handle capture intent"));
            return;
        }

        // 传递文件uri
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = createImagePath(activity);
        }
        if (TextUtils.isEmpty(imagePath)) {
            notifyError("empty picture path", new IllegalArgumentException("empty picture path"));
            return;
        }

        File file = new File(imagePath);
        // The authority must match a FileProvider declared under the package name plus this
        // suffix; getUriForFile throws IllegalArgumentException otherwise.
        Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".LGCommonFileProvider", file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // 优先选用系统应用处理拍照
        try {
            // Failures while picking a preinstalled camera are ignored, and the intent then stays
            // implicit.
            resolveSystemActivity(activity, takePictureIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityResultLauncher.startForResult(activity, takePictureIntent, new CaptureResultListener(this, activity));
    }

    /**
     * The only way to set imageViewRef and activity, because bindImageView is private.
     */
    public static PictureLoader create(ImageView imageView) {
        PictureLoader picker = new PictureLoader();
        return picker.bindImageView(imageView);
    }

    public PictureLoader setRequestOptions(RequestBuilder<Drawable> requestOptions) {
        this.requestOptions = requestOptions;
        return this;
    }

    public PictureLoader setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
        return this;
    }

    static class CancelledException extends Exception {
        public CancelledException(String errorMsg) {
            super(errorMsg);
        }
    }

    /**
     * Null listeners are dropped; duplicates are kept and would be notified twice.
     */
    public PictureLoader addListener(PictureCallback listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
        return this;
    }

    public void pickImage() {
        if (activity == null || activity.isFinishing()) {
            notifyError("activity is null or finished", new NullPointerException("activity is null or finished"));
            return;
        }
        Intent pickIntent = createPickImageIntent();

        ActivityResultLauncher.startForResult(activity, pickIntent, new GalleryResultListener(this, activity));
    }

    /**
     * 如果满足条件，则开始压缩
     * @param activity
     */
    void compressIfReady(Activity activity) {
        // Both PreviewLoadListener and CopyImageTask call this, and whichever finishes second
        // triggers compression: if the preview loads first, imageLoaded becomes true but
        // fileCopied is still false, so it returns, and the copy finishing then sees both flags
        // true.
        if (!fileCopied || !imageLoaded) return;

        File file = new File(imagePath);
        startCompression(activity, file);
    }

    void handlePickResult(Activity activity, ActivityResult result) {
        Intent data = result.getData();
        // Both a missing intent and an intent without a URI count as errors.
        if (data == null || data.getData() == null) {
            notifyError("intent or data is null", new IllegalStateException("intent or data is null"));
            return;
        }

        if (activity == null || activity.isFinishing()) {
            notifyError("activity is null or finishing", new IllegalStateException("activity is null or finishing"));
            return;
        }

        Uri uri = data.getData();
        // 拷贝文件到指定位置
        fileCopied = false;
        imageLoaded = false;
        // The copy runs on a new plain thread while the preview below loads at the same time.
        new Thread(new CopyImageTask(this, activity, uri)).start();

        // 加载图片预览
        if (imageViewRef != null && imageViewRef.get() != null) {
            ImageView imageView = imageViewRef.get();
            RequestBuilder<Drawable> requestBuilder =
                    PictureSelectHelper.createRequest(imageView, uri);
            if (requestOptions != null) {
                requestBuilder.apply(requestOptions);
            }

            requestBuilder.listener(new PreviewLoadListener(this, activity)).into(imageView);

        } else {
            // Without a view, imageLoaded never becomes true, so this pick is copied but never
            // compressed.
            notifyException(new Exception("imageView not exist"));
        }
    }

    void startCompression(Activity activity, File file) {
        // Returns without any callback when compression is disabled or the activity is gone, so
        // clients then receive no compression event.
        if (activity == null || activity.isFinishing() || !compressEnabled) {
            return;
        }

        // 压缩图片
        PictureSelectHelper.compressImage(activity, file, new PickerCompressListener(this));
    }

    void notifyFileSelected(File file) {
        DelayedTaskRunner.post(new FileSelectedTask(this, file));
    }

    /**
     * Pins the intent to the first matching activity whose app has FLAG_SYSTEM and leaves the
     * intent unchanged when none matches.
     */
    private void resolveSystemActivity(Context context, @NonNull Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo resolveInfo = list.get(i);
            if (resolveInfo == null) {
                continue;
            }

            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                String pkg = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                intent.setComponent(new ComponentName(pkg, className));
                break;
            }
        }
    }

    void notifyError(String msg, Throwable throwable) {
        DelayedTaskRunner.post(new NotifyErrorTask(this, msg, throwable));
    }

    void notifyException(Throwable e) {
        DelayedTaskRunner.post(new NotifyExceptionTask(this, e));
    }

    void handleResultError(ActivityResult result) {
        // A cancel becomes a CancelledException with an empty message, so clients can tell it
        // apart from other failures by the exception type; any other failure passes on
        // result.getError().
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            notifyError("", new CancelledException(""));
        } else {
            notifyError("", result.getError());
        }
    }
}
