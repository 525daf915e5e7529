/*
 * Stand-in for the buyout SDK's remind screen, which the anti-piracy guard raises when the game does
 * not run inside the companion app: it tells the player to play from the companion app and offers to
 * open it (the scheme the buyout config gave, else its web page) or to leave the game. It can't be
 * closed into the game. It reports its show and each tap (buyout_sdk_popup_show / _click).
 */
package com.playgame.buyoutsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

import app.buyout.sdk.util.EventTracker;
import app.buyout.sdk.util.SettingsStore;

public class RemindActivity extends Activity {
    /** One screen at a time: a later risk report while it shows asks for it again. */
    private static boolean shown;

    public Button openButton;
    public Button exitButton;

    public static void start(Context context, int type, int from) {
        if (shown) {
            return;
        }
        Intent intent = new Intent(context, RemindActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = true;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("本游戏需在摸摸鱼中游玩，请前往摸摸鱼打开游戏");
        layout.addView(text);
        openButton = button(layout, "前往摸摸鱼");
        exitButton = button(layout, "退出游戏");
        setContentView(layout);
        EventTracker.trackPopupShow();
    }

    private Button button(LinearLayout layout, String label) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == openButton) {
                    EventTracker.trackPopupClick("open");
                    openCompanionApp();
                } else {
                    EventTracker.trackPopupClick("exit");
                    ActivityCallbacks.finishAllActivities();
                    finish();
                }
            }
        });
        layout.addView(button);
        return button;
    }

    private void openCompanionApp() {
        String scheme = SettingsStore.getInstance().getSdkScheme();
        String target = TextUtils.isEmpty(scheme) ? SettingsStore.getInstance().getWebUrl() : scheme;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The guard stays: back does not return to the game.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shown = false;
    }
}
