/*
 * Read-only strip of up to three photo thumbnails. setData trims the path list, stores it in
 * mPaths and rebuilds one ImageView per path inside the inherited container. Each thumbnail gets a
 * PhotoClickListener holding its index, which calls back into jumpToDetail. That opens the picture
 * wall at that photo with deleting turned off. An empty list hides the whole card.
 */
package com.ss.union.game.sdk.feedback.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.feedback.picture.select.PictureSelectHelper;
import com.ss.union.game.sdk.feedback.picture.wall.PictureWallFragment;
import com.ss.union.game.sdk.feedback.picture.wall.PictureWallParams;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FlowPhotoCard extends AddPhotoCard {
    /**
     * Paths currently shown; setData clears and refills this same list, and jumpToDetail hands it
     * to the picture wall.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void initView() {
        // Overrides the parent without calling super and binds only the photo container.
        mllContainer = findViewById(ResourceUtils.getViewId("lg_feedback_photo_container"));
    }

    public void setData(List<String> pathList) {
        // clipData may return a subList view of the caller's list; addAll copies its elements into
        // mPaths.
        mPaths.clear();
        mPaths.addAll(clipData(pathList));
        updateData(mPaths);
    }

    private void updateData(List<String> pathList) {
        // Every call rebuilds the thumbnails from scratch, so old image views never pile up.
        if (pathList == null || pathList.isEmpty()) {
            mllContainer.removeAllViews();
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mllContainer.removeAllViews();
            final int len = pathList.size();
            ImageView imageView;
            String path;
            for (int i = 0; i < len; i++) {
                path = pathList.get(i);
                imageView = getImageView(getContext(), false);
                imageView.setOnClickListener(antiShake(new PhotoClickListener(this, i)));
                PictureSelectHelper.loadImage(imageView, path);
                // Spacing goes before every thumbnail but the first: five paths are clipped to
                // three, laid out with start margins 0, 8 and 8.
                if (i != 0) {
                    setMarginStart(imageView, 8);
                }
                mllContainer.addView(imageView);
            }
        }
    }

    /**
     * Returns null or empty input unchanged, otherwise at most the first three paths. For five
     * paths it returns indices 0 to 2 as a subList view, not a copy.
     */
    public List<String> clipData(List<String> pathList) {
        if (pathList == null || pathList.isEmpty()) {
            return pathList;
        }
        if (pathList.size() > 3) {
            return pathList.subList(0, 3);
        }
        return pathList;
    }

    final void jumpToDetail(int position) {
        PictureWallParams params = new PictureWallParams();
        params.paths = mPaths;
        params.initPosition = position;
        params.showDelete = false;
        // The picture wall opens only when a fragment manager can be found for this view's
        // context; otherwise the click does nothing.
        if (ActivityCallbacks.getFragmentManager(getContext()) != null) {
            PictureWallFragment.showPictureWall(params.showDelete, params.initPosition, params.paths, this);
        }

    }

    public FlowPhotoCard(Context context) {
        this(context, null);
    }

    public FlowPhotoCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowPhotoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
