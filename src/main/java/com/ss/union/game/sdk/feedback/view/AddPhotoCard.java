/*
 * Card view showing a row of photo slots, at most maxPhotoCount, that ends in an "add" tile while
 * room remains, and tracking each picked photo's compression. Each slot is an ImageInfo whose
 * ImageView sits in mllContainer. Tapping an unpicked slot opens the picture picker, and tapping a
 * picked one opens PictureWallFragment with delete enabled. The wall's answer returns through
 * onResult, which keeps only slots whose paths survived and rebuilds the row. Callers get the
 * files through asyncWaitCompressResult; while a picked slot is still compressing, their listener
 * is queued in compressResultListeners inside a WaitCompressListener.
 */
package com.ss.union.game.sdk.feedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.common.ui.BorderImageView;
import com.ss.union.game.sdk.core.base.view.CardView;
import com.ss.union.game.sdk.feedback.picture.select.PickerResultListener;
import com.ss.union.game.sdk.feedback.picture.select.PicturePickerFragment;
import com.ss.union.game.sdk.feedback.picture.select.PictureLoader;
import com.ss.union.game.sdk.feedback.picture.wall.PictureResultListener;
import com.ss.union.game.sdk.feedback.picture.wall.PictureWallFragment;
import com.ss.union.game.sdk.feedback.picture.wall.PictureWallParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 上传图片卡片
 */
@Keep
public class AddPhotoCard extends CardView implements PictureResultListener {

    /**
     * Default slot limit, overridden by the AddPhotoCard_maxPhotoCount styleable attribute when
     * given.
     */
    protected static final int MAX_PHOTO_COUNT = 3;
    /**
     * In dp; setMarginStart converts it to pixels.
     */
    protected static final int MARGIN_START_OF_PHOTO = 8;
    protected LinearLayout mllContainer;
    protected int maxPhotoCount = MAX_PHOTO_COUNT;
    /**
     * Copy-on-write, so each iteration walks a snapshot even if slots change meanwhile; initData
     * and updateData replace the whole list.
     */
    private List<ImageInfo> imageInfos = new CopyOnWriteArrayList<>();
    /**
     * Plain list that only grows here; package-private so helper classes can reach it.
     */
    List<CompressResultListener> compressResultListeners = new ArrayList<>();

    /**
     * 图片压缩结果回调接口
     */
    public interface CompressResultListener {
        void onSuccess(List<File> files);

        void onFail(List<Throwable> e);
    }

    /**
     * 压缩结果
     */
    enum CompressResult {
        COMPRESSING,//压缩中
        SUCCESS,//压缩成功
        FAIL,//压缩失败
    }

    public AddPhotoCard(Context context) {
        this(context, null);
    }

    public AddPhotoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AddPhotoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute values are read by init only after the CardView constructor has returned.
        init(context, attrs, defStyleAttr);
    }


    @Override
    public String getLayoutName() {
        return "lg_feedback_card_add_photo";
    }

    @Override
    public void initData() {
        super.initData();
        imageInfos = new CopyOnWriteArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        mllContainer = findViewById(ResourceUtils.getViewId("lg_feedback_photo_container"));
        // The row starts with a single add tile.
        addPhotoView();
    }


    protected void setMarginStart(View view, int marginStart) {
        // Views whose layout params carry no margins are left unchanged.
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(DensityUtils.dp2px(marginStart));
                view.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * 增加一张图片
     */
    final void addPhotoView() {
        // The count includes the add tile: with the default 3, slots [picked, picked, add] already
        // stop a fourth tile.
        if (imageInfos.size() >= maxPhotoCount) {
            return;
        }
        int index = imageInfos.size();
        ImageView imageView = getImageView(getContext(), true);
        // Only tiles after the first get the 8 dp gap.
        if (index != 0) {
            setMarginStart(imageView, MARGIN_START_OF_PHOTO);
        }
        ImageInfo imageInfo = new ImageInfo(imageView);
        imageInfos.add(imageInfo);
        mllContainer.addView(imageView);
        // Rebinds click handlers for every slot, not just the new one.
        notifyDataChanged();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                // Styleable array and index are looked up by name at runtime; a failed lookup
                // keeps the default count.
                typedArray = context.obtainStyledAttributes(attrs, ResourceUtils.getResIdArray("styleable", "AddPhotoCard"), defStyleAttr, 0);
                maxPhotoCount = typedArray.getInt(ResourceUtils.getResId("styleable", "AddPhotoCard_maxPhotoCount"), MAX_PHOTO_COUNT);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    /**
     * Passes the overall result on once no picked photo is still compressing.
     */
    final void checkCompressFinished() {
        CompressResult compressResult = getCompressResult();
        // A COMPRESSING result does nothing here, leaving the answer to a later call.
        if (compressResult == CompressResult.SUCCESS) {
            List<File> files = getCompressFiles();
            onCompressSuccess(files);
        } else if (compressResult == CompressResult.FAIL) {
            List<Throwable> throwables = getCompressExceptions();
            onCompressFail(throwables);
        }
    }

    final void logFeedback(String msg) {
        Logger.log("feedback", msg);
    }

    final PictureLoader getCommonLoader(ImageInfo imageInfo) {
        // Every load through this loader reports to a PhotoLoadCallback bound to the given slot.
        return PictureLoader.create(imageInfo.imageView).addListener(new PhotoLoadCallback(this, imageInfo));
    }

    private void notifyDataChanged() {
        for (int i = 0; i < imageInfos.size(); i++) {
            // The final local gives each handler its own slot; each handler is wrapped by
            // antiShake.
            final ImageInfo imageInfo = imageInfos.get(i);
            imageInfo.imageView.setOnClickListener(antiShake(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageInfoClick(imageInfo);
                }
            }));
        }
    }

    final void onImageInfoClick(ImageInfo imageInfo) {
        // Hides the keyboard for whichever child of the root holds focus before any dialog opens.
        View view = getRootView();
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            KeyboardUtils.hideKeyboard(getContext(), parent.getFocusedChild());
        }
        if (imageInfo.selected) {//已经选择过
            ArrayList<String> paths = getPaths();
            // Can be empty when picked slots have neither an original nor a compressed file yet.
            if (paths.isEmpty()) {
                ToastManager.getInstance().show("请先选择图片");
                return;
            }
            PictureWallParams params = new PictureWallParams();
            params.paths = paths;
            params.initPosition = getImageInfoIndex(imageInfo);
            params.showDelete = true;

            // The wall is shown only when ActivityCallbacks finds an activity for this context.
            if (ActivityCallbacks.getActivity(getContext()) != null) {
                showPictureWallDialog(params, this);
            }
        } else {
            ActivityCallbacks.getActivity(getContext());
            // The ImagePickListener is bound to the tapped slot, so the picked image lands in that
            // tile.
            showPictureSelectDialog(new ImagePickListener(this, imageInfo));
        }
    }

    private int getImageInfoIndex(ImageInfo imageInfo) {
        // Match by identity; a slot not in the list falls back to 0.
        for (int n = 0; n < imageInfos.size(); n++) {
            if (imageInfos.get(n) == imageInfo) {
                return n;
            }
        }
        return 0;
    }

    /**
     * Each slot gives its compressed path if it has one, else its original path; slots with
     * neither are left out. A wall index from getImageInfoIndex only matches this list when no
     * earlier slot is left out.
     */
    private ArrayList<String> getPaths() {
        ArrayList<String> strings = new ArrayList<>();
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo.compressedFile != null) {
                strings.add(imageInfo.compressedFile.getAbsolutePath());
            } else if (imageInfo.originalFile != null) {
                strings.add(imageInfo.originalFile.getAbsolutePath());
            }
        }
        return strings;
    }


    /**
     * 删除图片
     */
    private void removePhotoView(ImageInfo info) {
        // info.container and info.imageView are the same view, so this removes the tile itself.
        mllContainer.removeView(info.container);
        boolean lastSelected = false;
        if (this.imageInfos.size() > 0) {
            lastSelected = imageInfos.get(imageInfos.size() - 1).selected;
        }
        this.imageInfos.remove(info);
        // The new first slot loses its start margin so the row keeps no leading gap.
        if (this.imageInfos.size() > 0) {
            ImageInfo headImageInfo = this.imageInfos.get(0);
            setMarginStart(headImageInfo.container, 0);
        }
        //最后一项已被选取，表示之前没有添加按钮，则加上添加图片
        if (lastSelected) {
            addPhotoView();
        }
    }


    /**
     * 显示图片选择弹窗
     */
    public static void showPictureSelectDialog(PickerResultListener resultListener) {
        PicturePickerFragment.show(resultListener);
    }

    /**
     * 显示图片墙弹窗
     */
    public static void showPictureWallDialog(PictureWallParams params, PictureResultListener resultListener) {
        // Same Bundle keys and dialog setup as PictureWallFragment.showPictureWall, fed from a
        // PictureWallParams.
        Bundle bundle = new Bundle();
        bundle.putBoolean(PictureWallFragment.ARG_SHOW_DELETE, params.showDelete);
        bundle.putInt(PictureWallFragment.ARG_INIT_POSITION, params.initPosition);
        bundle.putStringArrayList(PictureWallFragment.ARG_PICTURE_PATHS, params.paths);
        PictureWallFragment fragment = PictureWallFragment.newInstance(bundle);
        fragment.addResultListener(resultListener);
        new DialogBuilder(fragment)
                .setAnimation(DialogBuilder.DialogAnimation.RIGHT)
                .fullScreen().setCancelable(true).show();
    }


    /**
     * Builds a 59×59 dp center-cropped tile: isAdd sets the add drawable as background, otherwise
     * the BorderImageView border is shown.
     */
    public ImageView getImageView(Context context, boolean isAdd) {
        ImageView imageView = new BorderImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(59), DensityUtils.dp2px(59));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isAdd) {
            imageView.setBackgroundResource(ResourceUtils.getDrawableId("lg_feedback_image_add"));
        } else {
            ((BorderImageView) imageView).showBorder();
        }
        return imageView;
    }

    /**
     * 获取所有已选择图片的压缩结果
     */
    public CompressResult getCompressResult() {
        // Unpicked slots are ignored. A picked slot still compressing returns COMPRESSING at once;
        // otherwise one successful picked slot is enough for SUCCESS, so picked slots {success,
        // failure} give SUCCESS, and no picked slot at all gives FAIL.
        boolean compressSuccess = false;
        for (ImageInfo imageInfo : imageInfos) {
            if (!imageInfo.selected) {
                continue;
            }
            if (imageInfo.compressing) {
                return CompressResult.COMPRESSING;//有图片正在压缩
            }
            compressSuccess = compressSuccess || imageInfo.compressSuccess;
        }
        if (compressSuccess) {
            return CompressResult.SUCCESS;
        }
        return CompressResult.FAIL;
    }

    /**
     * 是否包含图片
     */
    public boolean containsPicture() {
        for (ImageInfo imageInfo : imageInfos) {
            // Null entries are skipped; true as soon as any slot is picked.
            if (imageInfo == null) {
                continue;
            }
            if (imageInfo.selected) {
                return true;
            }
        }
        return false;
    }

    public List<Throwable> getCompressExceptions() {
        List<Throwable> exceptions = new ArrayList<>();
        CompressResult result = getCompressResult();
        // Errors are gathered only on FAIL, so a mix of one success and one failure gives an empty
        // list; each picked, finished, unsuccessful slot adds its exception, which may be null.
        if (result != CompressResult.FAIL) {
            return exceptions;
        }
        for (ImageInfo imageInfo : imageInfos) {
            if (!imageInfo.selected) {
                continue;
            }
            if (imageInfo.compressSuccess) {
                continue;
            }
            if (imageInfo.compressing) {
                continue;
            }
            exceptions.add(imageInfo.exception);
        }
        return exceptions;
    }

    public List<File> getCompressFiles() {
        List<File> files = new ArrayList<>();
        CompressResult result = getCompressResult();
        //如果压缩未成功，返回空数组
        if (result != CompressResult.SUCCESS) {
            return files;
        }
        for (ImageInfo imageInfo : imageInfos) {
            if (!imageInfo.selected) {
                continue;
            }
            // Slots flagged compressSuccess give their compressed file. Other slots give their
            // original file only when it is under 5 MiB (5*1024*1024 = 5,242,880 bytes).
            if (imageInfo.compressSuccess) {
                files.add(imageInfo.compressedFile);
            } else {
                if (imageInfo.originalFile == null) {
                    continue;
                }
                if (imageInfo.originalFile.length() < 5 * 1024 * 1024) {
                    files.add(imageInfo.originalFile);
                }
            }
        }
        return files;
    }

    public void asyncWaitCompressResult(@NonNull CompressResultListener resultListener) {
        // When the result is already settled the listener is answered at once on the calling
        // thread; otherwise it waits in the queue.
        CompressResult result = getCompressResult();
        if (result == CompressResult.SUCCESS) {
            resultListener.onSuccess(getCompressFiles());
        } else if (result == CompressResult.FAIL) {
            resultListener.onFail(getCompressExceptions());
        } else {
            addCompressListener(new WaitCompressListener(this, resultListener));
        }
    }

    public void addCompressListener(CompressResultListener listener) {
        // Null listeners are ignored; the same listener can be queued more than once.
        if (listener != null) {
            compressResultListeners.add(listener);
        }
    }

    public void onCompressSuccess(final List<File> files) {
        // Delivery is posted through DelayedTaskRunner instead of running inline;
        // CompressSuccessTask receives this card and the file list.
        DelayedTaskRunner.post(new CompressSuccessTask(this, files));
    }

    public void onCompressFail(final List<Throwable> exceptions) {
        // Same posting path as onCompressSuccess, carrying the collected exceptions.
        DelayedTaskRunner.post(new CompressFailTask(this, exceptions));
    }

    /**
     * {@link PictureResultListener}
     *
     * @param paths        选中的图片元素
     * @param deletedPaths 删除的图片元素
     */
    @Override
    public void onResult(List<String> paths, List<String> deletedPaths) {
        List<ImageInfo> selectedInfos = new CopyOnWriteArrayList<>();
        // The row is rebuilt only when paths is non-null and the wall reported at least one
        // deletion; otherwise every slot stays as it is.
        if (paths == null || deletedPaths.isEmpty()) {
            return;
        }
        String compressPath;
        for (ImageInfo imageInfo : imageInfos) {
            String originalPath = imageInfo.originalFile != null ? imageInfo.originalFile.getAbsolutePath() : "";
            compressPath = imageInfo.compressedFile != null ? imageInfo.compressedFile.getAbsolutePath() : "";
            // A slot stays if either its original or its compressed path is still in the wall's
            // result; an empty path never matches a real one.
            if (paths.contains(originalPath) || paths.contains(compressPath)) {
                selectedInfos.add(imageInfo);
            }
        }
        updateData(selectedInfos);
    }

    private void updateData(List<ImageInfo> selectedInfos) {
        // The kept slots replace imageInfos wholesale, so an unpicked add tile is dropped too and
        // a new one is appended: three picked slots minus one deleted leave two slots plus a fresh
        // add tile.
        imageInfos = selectedInfos;
        mllContainer.removeAllViews();
        if (selectedInfos != null && !selectedInfos.isEmpty()) {
            for (int n = 0; n < imageInfos.size(); n++) {
                ImageInfo info = imageInfos.get(n);
                if (n == 0) {
                    setMarginStart(info.container, 0);
                } else {
                    setMarginStart(info.container, MARGIN_START_OF_PHOTO);
                }
                mllContainer.addView(info.container);
            }
            addPhotoView();
        } else {
            addPhotoView();
        }
    }

    /**
     * Drops every slot: the row goes back to one "add" tile.
     */
    final void clearPhotos() {
        updateData(new CopyOnWriteArrayList<ImageInfo>());
    }

    /**
     * 重置
     */
    public void reset() {
        // Posted through DelayedTaskRunner; ResetTask receives this card.
        DelayedTaskRunner.post(new ResetTask(this));
    }


    /**
     * State of one slot; container and imageView are the same view, and getCompressResult reads
     * selected, compressing and compressSuccess.
     */
    class ImageInfo {
        private View container;
        private ImageView imageView;
        /**
         * The picked file; getPaths prefers compressedFile when both are set.
         */
        File originalFile;
        File compressedFile;
        boolean compressing = false;//图片元素是否正在压缩
        boolean compressSuccess = false;//压缩是否成功
        boolean selected = false;   //图片是否已被选择
        /**
         * Failure cause of this slot's compression, collected by getCompressExceptions.
         */
        Throwable exception = null;

        ImageInfo(View v) {
            this.container = v;
            this.imageView = (ImageView) v;
        }
    }
}
