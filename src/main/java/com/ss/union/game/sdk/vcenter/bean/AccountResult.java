/*
 * Carries the game center's signed-in account across a binder as a Parcelable holding a code, a
 * message and a data string, built only through success, error or CREATOR. writeToParcel and
 * CREATOR must agree on field order for a value to survive the trip.
 */
package com.ss.union.game.sdk.vcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game center's signed-in account: code 0 with the account as JSON, or an error code, message and
 * extra.
 */
public final class AccountResult implements Parcelable {
    private final int code;
    private final String message;
    private final String data;

    /**
     * Private, so every instance comes from success, error or CREATOR; none of them checks its
     * arguments, so message and data may be null.
     */
    private AccountResult(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static AccountResult success(String accountJson) {
        return new AccountResult(0, "success", accountJson);
    }

    public static AccountResult error(int code, String message, String ext) {
        return new AccountResult(code, message, ext);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The account JSON on success, the error's extra otherwise. */
    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, message, data; CREATOR reads back in this same order, so reorder both or
        // neither.
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(data);
    }

    public static final Creator<AccountResult> CREATOR = new Creator<AccountResult>() {
        @Override
        public AccountResult createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString fills message and
            // the second fills data, matching writeToParcel.
            return new AccountResult(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public AccountResult[] newArray(int size) {
            return new AccountResult[size];
        }
    };
}
