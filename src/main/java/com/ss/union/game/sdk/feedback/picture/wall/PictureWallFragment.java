/*
 * Full-screen picture viewer that pages through image paths and, when enabled, lets the user
 * delete the shown one. Arguments arrive in a Bundle read in onCreate. initView then builds a
 * PictureAdapter over the same list object, so removals made in deleteCurrentPicture are already
 * visible to the adapter. The adapter records the primary page in currentView and currentPosition
 * and schedules a BarDimTask that recolors the indicator bar after 200 ms. Removed paths collect
 * in deletedPaths, and onDestroy hands the remaining and deleted lists to every registered
 * PictureResultListener.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PictureWallFragment extends BaseFragment {
    /**
     * Bundle keys read in onCreate; ARG_STATUS_COLOR is only read when the key is present.
     */
    public static final String ARG_PICTURE_PATHS = "picture_paths";
    public static final String ARG_SHOW_DELETE = "show_delete";
    public static final String ARG_INIT_POSITION = "init_position";
    public static final String ARG_STATUS_COLOR = "status_color";

    /**
     * Resource id used as a view-tag key: each page's ImageView carries its path under it, which
     * is how deleteCurrentPicture learns which path is on screen.
     */
    private static final int PICTURE_ID_TAG = ResourceUtils.getViewId("lg_feedback_picture_wall_picture_id");

    private ViewPager viewPager;
    private View indicatorBar;
    private View backButton;
    private View deleteButton;
    private TextView indicatorText;
    private PictureAdapter adapter;
    private boolean showDelete = false;
    private List<String> picturePaths = new ArrayList<>();
    private List<String> deletedPaths = new ArrayList<>();
    //当前item对应的view
    private Object currentView;
    private Integer statusColor = null;
    private int initPosition = 0;
    /**
     * Pending BarDimTask, or null once it has run; kept so a newer primary page can cancel the
     * older check.
     */
    Runnable hideBarTask = null;
    //当前item
    private int currentPosition = -1;

    /**
     * Notified from onDestroy; the same listener added twice is called twice.
     */
    private List<PictureResultListener> resultListeners = new ArrayList<>();

    /**
     * Builds the argument Bundle, registers the listener, then shows the fragment as a cancelable
     * full-screen dialog animated in from the right.
     */
    public static void showPictureWall(boolean showDelete, int position, ArrayList<String> paths, PictureResultListener resultListener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_DELETE, showDelete);
        bundle.putInt(ARG_INIT_POSITION, position);
        bundle.putStringArrayList(ARG_PICTURE_PATHS, paths);
        PictureWallFragment fragment = newInstance(bundle);
        fragment.addResultListener(resultListener);
        new DialogBuilder(fragment)
                .setAnimation(DialogBuilder.DialogAnimation.RIGHT)
                .fullScreen().setCancelable(true).show();
    }

    public static PictureWallFragment newInstance(Bundle bundle) {
        PictureWallFragment fragment = new PictureWallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void addResultListener(PictureResultListener resultListener) {
        resultListeners.add(resultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reporting runs after super.onDestroy, so listeners see the lists as they stood when the
        // viewer closed.
        notifyResultListeners();
    }

    public void notifyResultListeners() {
        // The try wraps the whole loop, so an exception from one listener skips every listener
        // after it; both lists are the fragment's own instances.
        try {
            for (PictureResultListener pictureResultListener : resultListeners) {
                pictureResultListener.onResult(picturePaths, deletedPaths);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, or with a null or empty path list, the viewer calls back() and the
        // remaining fields keep their defaults.
        if (bundle == null) {
            back();
            return;
        }
        picturePaths = bundle.getStringArrayList(ARG_PICTURE_PATHS);
        if (picturePaths == null || picturePaths.isEmpty()) {
            back();
            return;
        }
        if (bundle.containsKey(ARG_STATUS_COLOR)) {
            // The white default applies only when the key exists but holds no int.
            statusColor = bundle.getInt(ARG_STATUS_COLOR, Color.parseColor("#ffffff"));
        }
        // Not range-checked here; ViewPager.setCurrentItem clamps the page to the adapter's count.
        initPosition = bundle.getInt(ARG_INIT_POSITION, 0);
        showDelete = bundle.getBoolean(ARG_SHOW_DELETE, false);
    }

    @Override
    protected String getLayoutId() {
        return "lg_feedback_fragment_picture_wall";
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected String statusBarColor() {
        return "#B2000000";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(ResourceUtils.getViewId("lg_picture_wall_viewpager"));
        indicatorBar = findViewById(ResourceUtils.getViewId("lg_picture_wall_indicator_bar"));
        backButton = findViewById(ResourceUtils.getViewId("lg_feedback_wall_back"));
        deleteButton = findViewById(ResourceUtils.getViewId("lg_feedback_wall_delete"));
        indicatorText = findViewById(ResourceUtils.getViewId("lg_feedback_wall_tv_indicator"));
        // The adapter holds the same list object as picturePaths, not a copy.
        adapter = new PictureAdapter(picturePaths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PictureWallPageListener(this));
        if (indicatorBar.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) indicatorBar.getParent();
            fitStatusBar(parent);
        }
        // Set directly because, for initPosition 0, the pager's current item does not change and
        // onPageSelected does not fire.
        updateIndicator(initPosition);
        viewPager.setCurrentItem(initPosition);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // The delete button is shown only when the caller asked for it.
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void loadData() {

    }

    //更新指示View
    @SuppressLint("SetTextI18n")
    void updateIndicator(int position) {
        // Position is zero-based, so position 1 with 4 paths shows "2/4".
        indicatorText.setText((position + 1) + "/" + picturePaths.size());
    }

    /**
     * Pager adapter that inflates one item layout per page and lets Glide fill its ImageView.
     */
    class PictureAdapter extends PagerAdapter {

        private List<String> paths;

        public PictureAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page View itself as its key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(ResourceUtils.getLayoutResId("lg_feedback_picture_wall_item"), container, false);
            // The page must be attached to the container before it is returned, as PagerAdapter
            // requires.
            container.addView(view);

            bindItem(view, paths.get(position));
            return view;
        }

        private void bindItem(View itemView, String path) {
            PictureHolder holder = new PictureHolder(itemView);
            holder.imageView.setTag(PICTURE_ID_TAG, path);
            loadImage(holder, path);
        }

        /**
         * Used at bind time and again from DeleteConfirmListener; PictureLoadListener receives the
         * adapter, holder and path so a reload can be started from it.
         */
        void loadImage(final PictureHolder holder, final String path) {
            Glide
                    .with(holder.imageView)
                    .load(path)
                    .dontAnimate()
                    .listener(new PictureLoadListener(this, holder, path))
                    .into(holder.imageView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are always Views here, so removing the key object removes the page.
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = object;
            currentPosition = position;
            if (object instanceof View) {
                View view = (View) object;
                scheduleBarUpdate(view);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged every page counts as gone, so a deletion rebuilds and
            // rebinds all pages to the shorter list instead of leaving stale images.
            return POSITION_NONE;
        }

        /**
         * From deleteCurrentPicture this receives the list it already holds; the call mainly
         * triggers the rebuild.
         */
        public void updatePaths(List<String> paths) {
            this.paths = paths;
            notifyDataSetChanged();
        }
    }

    private void scheduleBarUpdate(View view) {
        if (view == null) {
            return;
        }
        // Cancelling first means a quick swipe through several pages leaves only the last page's
        // check queued.
        if (hideBarTask != null) {
            view.removeCallbacks(hideBarTask);
        }
        hideBarTask = new BarDimTask(this, view);
        // Running right away could read a height of 0 before the new page is laid out; the delay
        // gives layout time.
        view.postDelayed(hideBarTask, 200);
    }

    final void setIndicatorBarBlack() {
        int color = Color.parseColor("#000000");
        indicatorBar.setBackgroundColor(color);
    }

    final void setIndicatorBarTranslucent() {
        // Same value that statusBarColor returns, so the bar matches the status bar.
        int color = Color.parseColor("#B2000000");
        indicatorBar.setBackgroundColor(color);
    }

    /**
     * Looks up a page's image view and reload container; built fresh on each use and holds no
     * state of its own.
     */
    static class PictureHolder {
        RelativeLayout container;
        private ImageView imageView;

        PictureHolder(View view) {
            imageView = (ImageView) view.findViewById(ResourceUtils.getViewId("lg_feedback_wall_iv_detail"));
            container = (RelativeLayout) view.findViewById(ResourceUtils.getViewId("lg_container_reload"));
        }

        public int getImageHeight() {
            return imageView.getHeight();
        }
    }

    //删除当前显示的图片
    final void deleteCurrentPicture() {
        // Does nothing until setPrimaryItem has set currentView; the path comes from the ImageView
        // tag, not from currentPosition.
        if (currentView instanceof View) {
            try {
                View view = (View) currentView;
                PictureHolder holder = new PictureHolder(view);
                if (holder.imageView != null) {
                    String path = (String) holder.imageView.getTag(PICTURE_ID_TAG);
                    // remove(Object) drops only the first equal path, so duplicates go one per
                    // tap; each removal is logged in deletedPaths.
                    picturePaths.remove(path);
                    deletedPaths.add(path);
                    // Deleting the last picture closes the viewer; otherwise, for example,
                    // deleting at position 0 of 3 shows "1/2" before the pager rebuilds.
                    if (picturePaths == null || picturePaths.isEmpty()) {
                        back();
                    } else {
                        //刷新指示文案
                        if (currentPosition != -1) {
                            updateIndicator(currentPosition);
                        }
                        adapter.updatePaths(picturePaths);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
