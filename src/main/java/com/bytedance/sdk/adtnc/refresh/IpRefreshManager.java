/*
 * Registers a connectivity receiver once, in the constructor. Each later network change that
 * leaves the device connected becomes an unforced refresh request to the current listener.
 */
package com.bytedance.sdk.adtnc.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.sdk.adtnc.api.RefreshListener;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.bytedance.sdk.adtnc.util.NetworkUtils;

/**
 * A new network (and so a new IP) asks for a refresh once it is connected.
 */
public class IpRefreshManager {

    private RefreshListener listener;

    public IpRefreshManager(ITNCDepend depend) {
        Context context = depend == null ? null : depend.getContext();
        if (context == null) {
            return;
        }
        // The receiver is tied to the application context, falling back to the given context only
        // when that is null, rather than to whichever context the depend returns.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The sticky broadcast delivered at registration is not a change.
                if (isInitialStickyBroadcast() || !NetworkUtils.isNetworkAvailable(app)) {
                    return;
                }
                // A change that comes before setRefreshListener is called is dropped, not kept for
                // later.
                if (listener != null) {
                    listener.onRefresh(false);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }
}
