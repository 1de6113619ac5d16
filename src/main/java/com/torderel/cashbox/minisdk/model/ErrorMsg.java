/*
 * Carries an error code and message pair across a Parcel, writing and reading the two strings in
 * the same order, code first.
 */
package com.torderel.cashbox.minisdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorMsg implements Parcelable {

    public String code;

    public String message;

    public ErrorMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<ErrorMsg> CREATOR = new Parcelable.Creator<ErrorMsg>() {

        @Override
        public ErrorMsg createFromParcel(Parcel source) {
            return new ErrorMsg(source);
        }

        @Override
        public ErrorMsg[] newArray(int size) {
            return new ErrorMsg[size];
        }
    };

    /**
     * Private, so unparceling goes through CREATOR; either string comes back null if null was
     * written.
     */
    private ErrorMsg(Parcel source) {

        code = source.readString();
        message = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
