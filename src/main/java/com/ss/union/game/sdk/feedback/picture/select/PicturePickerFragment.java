/*
 * Bottom dialog that offers the album, the camera and cancel. show creates the fragment, stores
 * the PickerResultListener and displays it through DialogBuilder with a bottom animation, and it
 * can be cancelled. initView finds the four views by resource name, and initListener attaches one
 * click listener to each: album and camera call the matching listener method and then close, while
 * cancel and the root area only close. The fragment picks no image itself and leaves that to the
 * listener.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

/**
 * Describe: 图片来源选择弹窗
 */
public class PicturePickerFragment extends BaseFragment {

    private View rootView;
    private View albumButton;
    private View takePhotoButton;
    private View cancelButton;
    /**
     * Package-visible so the click listener classes can read it; when it is null, the album and
     * camera buttons only close the dialog.
     */
    PickerResultListener pickerListener;

    public static void show(PickerResultListener pickerResultListener) {
        // No arguments are passed, and initArgument ignores the bundle and returns true.
        PicturePickerFragment fragment = newInstance(null);
        fragment.setPickerListener(pickerResultListener);

        new DialogBuilder(fragment)
                .setAnimation(DialogBuilder.DialogAnimation.BOTTOM)
                .setCancelable(true)
                .show();
    }

    public static PicturePickerFragment newInstance(Bundle bundle) {
        PicturePickerFragment fragment = new PicturePickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_picture_picker_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected void initView() {
        // The ids are looked up by name, so the layout must define all four; initListener calls
        // setOnClickListener on each of them without a null check.
        rootView = findViewById(ResourceUtils.getId("lg_picture_picker_root"));
        albumButton = findViewById(ResourceUtils.getId("lg_picture_album"));
        takePhotoButton = findViewById(ResourceUtils.getId("lg_picture_take"));
        cancelButton = findViewById(ResourceUtils.getId("lg_picture_cancel"));
    }

    @Override
    protected void initListener() {
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));
        albumButton.setOnClickListener(new AlbumClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // A tap on the root view outside the buttons closes the dialog.
        rootView.setOnClickListener(new RootClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    public PicturePickerFragment setPickerListener(PickerResultListener listener) {
        this.pickerListener = listener;
        return this;
    }
}
