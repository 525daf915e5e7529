package com.ss.union.game.sdk.core.base.init.provider;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

/**
 * Created with the process, before the first Activity: keeps the Application context and starts the
 * activity tracking, so the start's dialogs find the game's Activity when VGameCore.init runs from it.
 * It serves no data.
 */
public class SdkInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // A provider's onCreate runs before the Application's onCreate and any Activity. Tracking
        // started here therefore sees the game's first Activity. SdkInitializer.init calls this
        // again with the same Application.
        ActivityCallbacks.init((Application) getContext().getApplicationContext());
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The provider serves nothing, so every data call returns null or 0.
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
