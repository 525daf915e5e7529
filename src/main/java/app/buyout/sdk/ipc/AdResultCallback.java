/*
 * Binder stub that receives ad results from another process through IAdResult and forwards them to
 * the BuyoutSdkImpl singleton. notifyAdResult logs and forwards code and message,
 * notifyAdResultDetail also forwards a timestamp, and notifyAdResultFull drops its arguments.
 */
package app.buyout.sdk.ipc;

import android.os.RemoteException;
import android.util.Log;

import app.buyout.sdk.AdAidl.IAdResult;
import app.buyout.sdk.BuyoutSdkImpl;

/**
 * 接收跨进程回调的广告结果
 */
public class AdResultCallback extends IAdResult.Stub {
    @Override
    public void notifyAdResultFull(int code, long businessCode, boolean isFullscreenClosed, float videoPlayProgress, double volume, String message) throws RemoteException {


    }

    @Override
    public void notifyAdResultDetail(int code, String message, String timestamp) throws RemoteException {
        BuyoutSdkImpl.getInstance().notifyAdResultDetail(code, message, timestamp);
    }

    /**
     * Cross-process binder calls run on a binder thread, so BuyoutSdkImpl receives these results
     * off the main thread.
     */
    @Override
    public void notifyAdResult(int code, String message) throws RemoteException {
        Log.i(AdResultCallback.class.getSimpleName(), "notifyADResult " + code + " " + message);
        BuyoutSdkImpl.getInstance().notifyAdResult(code, message);
    }
}
