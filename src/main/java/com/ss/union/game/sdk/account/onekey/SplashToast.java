/*
 * Shows a short welcome banner as an overlay window on the activity's WindowManager, then removes
 * it after 3000 ms. The constructor does all the work: it reports an event, inflates and fills the
 * view, builds the window parameters, adds the view and schedules the dismiss message. Nothing
 * else keeps a reference to the object, so the pending Handler message is what keeps it alive
 * until handleMessage removes the view and clears the fields. Any exception during setup is logged
 * and the fields are reset.
 */
package com.ss.union.game.sdk.account.onekey;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashToast implements Handler.Callback {

  private static final int MSG_DISMISS = 1;

  private WindowManager windowManager;

  private View toastView;

  private WindowManager.LayoutParams layoutParams;

  private Handler handler;


  private SplashToast(Activity activity) {
    try {
      ReportManager.EventBuilder.buildEvent("show_login_tips", "welcome_tips");

      windowManager = activity.getWindowManager();

      //创建toast视图
      LayoutInflater inflate = LayoutInflater.from(activity);
      toastView = inflate.inflate(ResourceUtils.getLayoutId("lg_splash_toast"), null);
      LinearLayout linearLayout = (LinearLayout) toastView.findViewById(ResourceUtils.getViewId("lg_ll_toast"));
      GifImageView gifView = toastView.findViewById(ResourceUtils.getViewId("gif_view"));
      ImageView iv = toastView.findViewById(ResourceUtils.getViewId("common_logo"));
      TextView tvTitle = toastView.findViewById(ResourceUtils.getViewId("welcome_slogan"));


      // 根据是否ohayoo设置不同的logo相关参数
      if (SdkConfig.AppConfig.isPublisherProduct()) {
        gifView.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        gifView.setImageDrawable(new GifDrawable(activity.getResources(), ResourceUtils.getDrawableId("lg_splash_logo")));
        tvTitle.setText("欢迎来到Ohayoo");
      } else {
        gifView.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        tvTitle.setText("欢迎进入游戏世界");
      }

      //设置toast大小
      linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.dp2px(294.0F), DensityUtils.dp2px(48.0F)));

      setupLayoutParams(activity);

      // A Handler built with only a callback binds to the calling thread's Looper. On a thread
      // without one it throws, and the catch below logs that and resets.
      handler = new Handler(this);
      windowManager.addView(toastView, layoutParams);
      // This is scheduled only after addView succeeds, so a banner that failed to attach never
      // receives a dismiss message.
      handler.sendEmptyMessageDelayed(MSG_DISMISS, 3000);
    } catch (Exception exception) {
      Logger.log("fun_account 帐号", "splash occur problem--" + Log.getStackTraceString(exception));
      // If addView had already succeeded before a later failure, reset drops the only references
      // to the view, and nothing here removes it from the window.
      reset();
    }

  }

  //工厂方法
  public static void show(Activity activity) {
    new SplashToast(activity);
  }

  private void setupLayoutParams(Activity activity) {

    //设置view属性
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.height = LayoutParams.WRAP_CONTENT;
    layoutParams.width = LayoutParams.WRAP_CONTENT;
    layoutParams.format = PixelFormat.TRANSLUCENT;
    layoutParams.windowAnimations = ResourceUtils.getStyleId("LGSplashToast_Animation");
    // The banner takes no focus or touches, so input passes through to the game underneath, and it
    // keeps the screen on while shown.
    int flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_KEEP_SCREEN_ON;
    layoutParams.flags = flags;
    layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    layoutParams.y = DensityUtils.dp2px(48.0F);


  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case MSG_DISMISS:
        try {
          // After reset, both fields are null, so a repeated dismiss only logs. A removal failure,
          // for example because the activity's window is gone, is caught and still resets.
          if (windowManager != null && toastView != null) {
            windowManager.removeViewImmediate(toastView);
            reset();
          } else {
            Logger.log("fun_account 帐号", "mWdm is null or mToastView is null");
          }
        } catch (Exception e) {
          Logger.log("fun_account 帐号", "remove splash toast exception--" + Log.getStackTraceString(e));
          reset();
        }
        break;
    }
    // Every message is reported as handled, including message codes other than MSG_DISMISS.
    return true;
  }


  private void reset() {
    windowManager = null;
    toastView = null;
    layoutParams = null;
  }
}
