/*
 * Immutable value of three strings that can be flattened into a Parcel to cross a binder call.
 * writeToParcel writes packageName, appId and sdkVersion in that order, and CREATOR reads them
 * back in the same order. Java evaluates constructor arguments left to right, so the three
 * readString calls line up with the three writes.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game as it registers with the game center: its package, app id and SDK version.
 */
public final class ClientInfo implements Parcelable {
    private final String packageName;
    private final String appId;
    private final String sdkVersion;

    public ClientInfo(String packageName, String appId, String sdkVersion) {
        this.packageName = packageName;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in createFromParcel; swapping two writes would
        // silently swap those fields on the receiving side.
        dest.writeString(packageName);
        dest.writeString(appId);
        dest.writeString(sdkVersion);
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel source) {
            return new ClientInfo(source.readString(), source.readString(), source.readString());
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };
}
