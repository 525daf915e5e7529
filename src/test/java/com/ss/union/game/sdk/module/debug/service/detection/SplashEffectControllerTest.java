/*
 * Tests the detection float that SplashEffectController shows on a plain Robolectric Activity once
 * the SDK's init provider has run. The float's content is not reachable through the Activity, so
 * floatRoots reads every root view the process has added from WindowManagerGlobal by reflection
 * and keeps those holding the float's root id. Screens opened from the float live in a dialog. In
 * it, shown() searches only visible views, because the screens stacked below the top one stay in
 * the tree hidden and would otherwise match the same ids. The main looper is idled after each show
 * because the float's window exists only after that.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.net.NetFacade;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashEffectControllerTest {
    /**
     * The float docks at the right edge, a tap expands it (it folds back after 4 s), a tap on the
     * expanded float opens the detection screen with the recorded checks; from there the SDK's
     * parameters list and one group's values, a tapped value going to the clipboard.
     */
    @Test
    public void floatExpandsAndOpensTheDetectionScreenAndTheSdkParams() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A failing INIT check is recorded before the float shows; the detection screen must list
        // it as its last row.
        DetectionServices.getDetectionManager().addResult(DetectionResult.Category.INIT, "初始化测试SDK", DetectionResult.Status.FAIL);
        // A common param is set here so that the parameters list and the clipboard can be checked
        // against it later.
        NetFacade.init(activity.getApplication(), "10001");
        NetFacade.putCommonParam("a_detection_param", "42");

        SplashEffectController.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = floatRoot();
        View text = root.findViewById(ResourceUtils.getViewId("lg_detection_float_view_tv_right"));
        // The float starts folded, with its right-hand text gone.
        assertEquals(View.GONE, text.getVisibility());
        root.performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        // Four seconds of idle time fold the expanded float back on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, text.getVisibility());
        // The first tap expands the float again. The 600 ms idle separates the two taps, and the
        // second tap, on the expanded float, opens the detection screen.
        root.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.performClick();

        ListView checks = waitForView(activity, "lg_automatic_detection_detail_list");
        // Only the last row is checked, because the check added above is expected there after any
        // others.
        View row = checks.getAdapter().getView(checks.getAdapter().getCount() - 1, null, checks);
        assertEquals("初始化测试SDK", text(row, "lg_automatic_detection_item_name"));
        assertEquals(ResourceUtils.getString("lg_automatic_detection_state_fail"), text(row, "lg_automatic_detection_item_tv_state"));

        waitForView(activity, "lg_automatic_detection_detail_sdk_params").performClick();
        // Groups and values reuse the same list id, so each lookup through shown() takes the list
        // visible on the top screen.
        ListView groups = shown("lg_automatic_detection_list");
        groups.getAdapter().getView(0, null, groups).performClick();
        ListView values = shown("lg_automatic_detection_list");
        assertEquals(ResourceUtils.getString("lg_automatic_detection_params_common"), ((TextView) shown("lg_automatic_detection_list_title")).getText());
        View first = values.getAdapter().getView(0, null, values);
        assertEquals("a_detection_param", text(first, "lg_detection_parameter_tv_name"));
        // Tapping a parameter's row copies its value, so the clipboard must hold "42".
        first.findViewById(ResourceUtils.getViewId("lg_detection_parameter_item_layout")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A screen of the game made anew, as on a rotation, gets the float again. */
    @Test
    public void floatShowsAgainOnTheRecreatedScreen() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        SplashEffectController.show();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() replaces the Activity, and the float must now sit on the new one.
        Activity recreated = game.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest float's context is the recreated Activity, so the float followed it.
        assertSame(recreated, floatRoot().getContext());
    }

    /** Shown twice before its window is added, the float still gets one window. */
    @Test
    public void floatShownTwiceBeforeItsWindowIsAddedGetsOneWindow() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Robolectric.buildActivity(Activity.class).setup();
        // Both shows happen before the looper runs, so the second one is made while the first
        // one's window is still pending.
        SplashEffectController.show();
        SplashEffectController.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, floatRoots().size());
    }

    private static String text(View row, String id) {
        return ((TextView) row.findViewById(ResourceUtils.getViewId(id))).getText().toString();
    }

    /** The latest float's window content. */
    private static View floatRoot() throws Exception {
        List<View> roots = floatRoots();
        assertFalse("no float view", roots.isEmpty());
        return roots.get(roots.size() - 1);
    }

    /** The floats' window contents, found among the windows the app has added. */
    @SuppressWarnings("unchecked")
    private static List<View> floatRoots() throws Exception {
        // WindowManagerGlobal keeps every root view the process has added in its private mViews
        // list, which is read by reflection here.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field field = global.getClass().getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> found = new ArrayList<>();
        for (View view : (List<View>) field.get(global)) {
            View root = view.findViewById(ResourceUtils.getViewId("lg_automatic_detection_float_layout_root"));
            if (root != null) {
                found.add(root);
            }
        }
        // The roots keep the list's order, so floatRoot takes the last one as the latest.
        return found;
    }

    /** The view of the id on the screen now on top of the dialog (the ones below it are hidden). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(String id) {
        // Pending screen changes are run first, so the dialog shows the screen now on top.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), ResourceUtils.getViewId(id));
        assertNotNull(id, found);
        return (T) found;
    }

    private static View find(View view, int id) {
        // An invisible view cuts off its whole subtree, so views inside a hidden screen are
        // skipped even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
