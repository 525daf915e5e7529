/*
 * Stand-in for the companion app's ad provider (see CompanionApp), which the buyout SDK calls:
 * "init" sets up its ads for the game named by arg; "show_ad" shows a rewarded ad for a game that did
 * (the stand-in's ad ends at once) and then reports on the game's IAdResult binder (extra "ad_result"):
 * 200 with the reward granted, or 402 when the ad network had no ad. Answers are Bundles with "code"
 * and "msg".
 */
package com.playgame.havefun;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.buyout.sdk.AdAidl.IAdResult;

public class AdProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        CompanionApp app = CompanionApp.get();
        if ("init".equals(method)) {
            if (TextUtils.isEmpty(arg)) {
                return answer(-1, "no game package");
            }
            app.adGames.add(arg);
            return answer(0, "ads ready for " + arg);
        }
        if ("show_ad".equals(method)) {
            if (!app.adGames.contains(arg)) {
                return answer(401, "ads not set up for " + arg);
            }
            final IAdResult result = IAdResult.Stub.asInterface(extras.getBinder("ad_result"));
            final int code = app.adFill ? 200 : 402;
            final String msg = app.adFill ? "reward granted: " + extras.getInt("reward_amount") + " "
                    + extras.getString("reward_name") : "no ad to show, try again";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        result.notifyAdResultDetail(code, msg, String.valueOf(System.currentTimeMillis()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            return answer(0, "showing");
        }
        return null;
    }

    private static Bundle answer(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
