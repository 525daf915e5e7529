/*
 * Exercises the feedback screens through FeedbackServiceImpl.openUserFeedback on a plain activity,
 * after FeedbackGuest has logged a guest in against the shared backend. Tests click views found by
 * resource name and wait on asynchronous results with waitUntil and idle. They then check view
 * text, toasts, the callback's events list and what the backend recorded, such as the last
 * parameters or the request count per path. Threads that need a reply or a message are first
 * created through FeedbackApi.createThread, so they show up in the records list. The photo helpers
 * answer the album and camera intents with a small PNG and wait for the tile row to grow.
 */
package com.ss.union.game.sdk.feedback;

import static com.example.game.ExampleGameRun.idle;
import static com.example.game.ExampleGameRun.text;
import static com.example.game.ExampleGameRun.toastText;
import static com.example.game.ExampleGameRun.waitForView;
import static com.example.game.ExampleGameRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.feedback.callback.LGUserFeedbackCallback;
import com.ss.union.game.sdk.feedback.service.FeedbackServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The feedback screens as a game opens them, against the backend stand-in: submit, records, a
 * thread's detail and votes, a left message, and the photo tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreensTest {
    /**
     * Path prefix shared by every feedback endpoint the tests check on the backend.
     */
    private static final String LG = "/game_sdk/light_game";
    private GameBackend backend;
    private Activity activity;
    /**
     * The callback's open, fail and close events in order; tests compare its toString.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        // Each test logs in a fresh guest, so the records it sees depend on the backend's state
        // for that guest.
        FeedbackGuest.login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void feedbackWithTypeTextPhoneAndPhotoIsSubmittedAndListed() throws Exception {
        open();
        // Index 1 is the second question type; the backend receives that type's name, checked
        // below.
        choose(1, "画面卡住不动，重启也没有用", "139 1234 5678");
        // Adding a photo at tile 0 makes the submission carry an uploaded image URL.
        pickPhoto(tiles(), 0);
        view("id_user_feedback_question_submit").performClick();
        view("lg_view_record").performClick();

        Map<String, String> sent = backend.lastParams(LG + "/feedback/create_thread");
        assertEquals("充值问题", sent.get("feedback_type_name"));
        // The spaces typed into the phone number are removed before sending: "139 1234 5678" is
        // sent as "13912345678".
        assertEquals("13912345678", sent.get("mobile_phone"));
        assertTrue(sent.get("images").startsWith(backend.address() + LG + "/upload/image/"));
        ListView records = laidOut("lg_feedback_record_list");
        // The newest record is the last row of the list.
        assertEquals("画面卡住不动，重启也没有用", text(records.getChildAt(records.getChildCount() - 1), "lg_feedback_record_title"));
        // Closing after a submit reports true, so the full sequence is opened followed by closed
        // true.
        view("lg_feedback_record_header").findViewById(ResourceUtils.getId("lg_user_feedback_close")).performClick();
        idle(50);
        assertEquals("[opened, closed true]", events.toString());
    }

    /** 9 and 51 characters are refused before anything is sent; without a login the screen does not open. */
    @Test
    public void descriptionMustBeTenToFiftyCharacters() throws Exception {
        open();
        // The count is taken before both attempts and must not change, so both refusals happen
        // before any request is made.
        int sent = backend.requestCount(LG + "/feedback/create_thread");
        // A nine-character description, one below the ten-character minimum.
        choose(0, "九个字的问题描述呀", "");
        view("id_user_feedback_question_submit").performClick();
        assertEquals(ResourceUtils.getString("lg_user_feedback_submit_error_words_limit"), toastText());
        idle(600);
        // Fifty-one '\0' characters, each replaced with the same character, give a string one over
        // the fifty-character maximum.
        choose(0, new String(new char[51]).replace('\0', '字'), "");
        view("id_user_feedback_question_submit").performClick();
        assertEquals(ResourceUtils.getString("lg_user_feedback_submit_error_words_over_limit"), toastText());
        idle(100);
        assertEquals(sent, backend.requestCount(LG + "/feedback/create_thread"));

        // With no account, opening fails with -4001 and never reports opened; events is cleared
        // first so only this outcome is compared.
        AccountManager.clearAccount();
        events.clear();
        open();
        assertEquals("[fail -4001]", events.toString());
    }

    /** The unread reply shows as a red dot and a row mark; a vote is sent, a second within 2 s is refused. */
    @Test
    public void threadDetailShowsTheReplyAndTakesOneVoteEveryTwoSeconds() throws Exception {
        // The thread is created and replied to on the backend before the screen opens, so the
        // reply is unread when the records load.
        long id = submitted("登录后总是提示网络异常怎么办");
        backend.replyToThread(id, "请更新到最新版本");
        open();
        final View dot = view("lg_user_feedback_record_reddot");
        // The red dot appears only after the records have been fetched, so the test waits on its
        // visibility.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        view("lg_user_feedback_record").performClick();
        ListView records = laidOut("lg_feedback_record_list");
        View row = records.getChildAt(records.getChildCount() - 1);
        assertEquals(View.VISIBLE, row.findViewById(ResourceUtils.getId("lg_feedback_record_new_reply")).getVisibility());
        row.performClick();
        final ListView detail = laidOut("user_feedback_detail_list_view");
        // Two rows are the question and the reply.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getChildCount() == 2;
            }
        });
        assertEquals("请更新到最新版本", text(detail.getChildAt(1), "lg_feedback_detail_answer_content"));

        // The first vote succeeds with a thanks toast; the second comes at once, inside the 2 s
        // window, and is refused. The backend's last report_helpful therefore carries false from
        // the thumb-down.
        view("user_feedback_detail_thumb_down_layout").performClick();
        assertEquals(ResourceUtils.getString("lg_feedback_thanks"), toastText());
        view("user_feedback_detail_thumb_up_layout").performClick();
        assertEquals(ResourceUtils.getString("lg_common_operating_frequency"), toastText());
        idle(200);
        assertEquals("false", backend.lastParams(LG + "/feedback/report_helpful").get("is_helpful"));
    }

    /** Fewer than 3 characters are refused; a message is sent, reported as a success and shown in the thread. */
    @Test
    public void leftMessageShowsInTheThread() throws Exception {
        submitted("兑换码提示已被使用但我没用过");
        open();
        view("lg_user_feedback_record").performClick();
        ListView records = laidOut("lg_feedback_record_list");
        records.getChildAt(records.getChildCount() - 1).performClick();
        final ListView detail = laidOut("user_feedback_detail_list_view");
        view("user_feedback_detail_leave_a_message").performClick();
        EditText message = view("lg_feedback_leave_message_et");
        View submit = view("lg_feedback_leave_message_submit_btn");
        // Refused although it is three characters long with its spaces.
        message.setText(" 好 ");
        submit.performClick();
        assertEquals(ResourceUtils.getString("lg_feedback_min_input_num"), toastText());
        idle(600);
        message.setText("兑换码是 SPRING2024");
        submit.performClick();
        // The sent message appears as the thread's second row.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getChildCount() == 2;
            }
        });
        assertEquals(ResourceUtils.getString("lg_feedback_leave_message_success"), toastText());
        assertEquals("兑换码是 SPRING2024", text(detail.getChildAt(1), "lg_feedback_detail_answer_content"));
    }

    /**
     * Three photos (two from the album, one from the camera through the FileProvider) fill the row;
     * one deleted on the picture wall leaves two and the "add" tile.
     */
    @Test
    public void threePhotosAtMostAndOneDeletedOnTheWall() throws Exception {
        open();
        ViewGroup tiles = tiles();
        pickPhoto(tiles, 0);
        pickPhoto(tiles, 1);
        takePhoto(tiles, 2);
        // Three photos give three tiles and no add tile, because the row holds three at most.
        assertEquals(3, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        // Clicking the second photo opens the picture wall at position 2 of 3.
        assertEquals("2/3", text(view("lg_picture_wall_indicator_bar"), "lg_feedback_wall_tv_indicator"));
        view("lg_feedback_wall_delete").performClick();
        view("lg_feedback_wall_back").performClick();
        idle(100);
        // After one deletion, two photos plus the add tile make three children again.
        assertEquals(3, tiles.getChildCount());
        assertTrue(tiles.getChildAt(2).getBackground() != null);
    }

    /**
     * The same callback is used for every open, so events collects them all until a test clears
     * it.
     */
    private void open() throws Exception {
        FeedbackServiceImpl.getInstance().openUserFeedback(activity, new LGUserFeedbackCallback() {
            public void onOpenSuccess() {
                events.add("opened");
            }

            public void onOpenFail(int code, String message) {
                events.add("fail " + code);
            }

            public void onClose(boolean submitted) {
                events.add("closed " + submitted);
            }
        });
        idle(50);
    }

    private void choose(int type, String description, String phone) throws Exception {
        // laidOut waits until the type buttons exist before one is picked by index.
        laidOut("id_user_feedback_question_types").getChildAt(type).performClick();
        ((EditText) view("id_user_feedback_question_desc")).setText(description);
        ((EditText) view("lg_feedback_et_input_phone")).setText(phone);
    }

    private ViewGroup tiles() throws Exception {
        return (ViewGroup) view("lg_feedback_card_add_photo").findViewById(ResourceUtils.getId("lg_feedback_photo_container"));
    }

    /** The user taps the tile, picks the album and chooses a photo there. */
    private void pickPhoto(ViewGroup tiles, int tile) throws Exception {
        // Tapping the tile and then the album makes the screen start a picker. The test answers it
        // with a freshly written PNG's file URI as a successful result.
        tiles.getChildAt(tile).performClick();
        view("lg_picture_album").performClick();
        idle(50);
        File photo = new File(activity.getCacheDir(), "photo" + tile + ".png");
        writePhoto(photo);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        awaitTile(tiles, tile);
    }

    /** The user taps the tile and takes a photo: the camera writes it where the FileProvider's URI points. */
    private void takePhoto(ViewGroup tiles, int tile) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers a camera for ACTION_IMAGE_CAPTURE, so the capture intent resolves to an app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tiles.getChildAt(tile).performClick();
        view("lg_picture_take").performClick();
        idle(50);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ss.union.game.sdk.LGCommonFileProvider", output.getAuthority());
        // The camera sends back no data; the photo must already sit in external lgImage under the
        // URI's last segment, which is where the provider's URI points.
        writePhoto(new File(activity.getExternalFilesDir("lgImage"), output.getLastPathSegment()));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        awaitTile(tiles, tile);
    }

    private static void writePhoto(File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 ARGB bitmap written as PNG, a lossless format that ignores the quality of
            // 100.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void awaitTile(final ViewGroup tiles, final int tile) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Expects tile + 2 children, capped at 3. For example, after tile 0 there are 2
                // (one photo and the add tile), after tile 1 there are 3, and after tile 2 min(4,
                // 3) gives 3, three photos with no add tile.
                return tiles.getChildCount() == Math.min(tile + 2, 3);
            }
        });
        idle(600);
    }

    /** A feedback thread of the guest's, made through the API the screen uses; its id. */
    private long submitted(String content) throws Exception {
        final boolean[] done = new boolean[1];
        // The thread is created through the same API the screen uses, so its shape matches what
        // the records list expects.
        com.ss.union.game.sdk.feedback.api.FeedbackApi.createThread("其他", content, "", "",
                new com.ss.union.game.sdk.feedback.api.FeedbackCallback<Object>() {
                    public void onSuccess(Object data) {
                        done[0] = true;
                    }

                    public void onFailure(int code, String message) {
                    }
                });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        List<org.json.JSONObject> threads = backend.threads();
        // The newest thread is last in the backend's list; that is the one just created.
        return threads.get(threads.size() - 1).getLong("id");
    }

    /**
     * The caller picks the view type through the return type; a wrong type fails with a
     * ClassCastException where the result is assigned.
     */
    private <T extends View> T view(String name) throws Exception {
        return waitForView(activity, name);
    }

    /**
     * Waits until the group has at least one child, so rows can be read by index.
     */
    private <T extends ViewGroup> T laidOut(String name) throws Exception {
        final T group = view(name);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return group.getChildCount() > 0;
            }
        });
        return group;
    }
}
