/*
 * Carries an enabled switch, four identifier strings and a nested print preference between
 * processes as a Parcelable, and is also marked Serializable. The only constructor is private and
 * takes a Parcel, so instances are obtained through CREATOR.createFromParcel.
 */
package com.torderel.cashbox.minisdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Config implements Parcelable, Serializable {
    public boolean enabled;
    public String appId;
    public String appKey;
    public String merchantId;
    public String terminalId;
    public PrintPreference printPreference;

    /**
     * Reads in the order writeToParcel writes; the nested PrintPreference is loaded with its own
     * class loader so the receiving side can resolve its class.
     */
    private Config(Parcel in) {
        enabled = in.readByte() != 0;
        appId = in.readString();
        appKey = in.readString();
        merchantId = in.readString();
        terminalId = in.readString();
        printPreference = in.readParcelable(PrintPreference.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as a byte, true as 1 and false as 0, matching the nonzero test on
        // read.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(merchantId);
        dest.writeString(terminalId);
        dest.writeParcelable(printPreference, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
