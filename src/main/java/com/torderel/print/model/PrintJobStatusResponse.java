/*
 * Carries two ints, status then errorCode, across a Parcel, written and read in that order.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintJobStatusResponse implements Parcelable {
    public int status;
    public int errorCode;

    /**
     * The only constructor takes a Parcel, so instances are produced by unparceling through
     * CREATOR rather than built directly.
     */
    public PrintJobStatusResponse(Parcel pl) {
        status = pl.readInt();
        errorCode = pl.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeInt(errorCode);
    }

    public static final Creator<PrintJobStatusResponse> CREATOR = new Creator<PrintJobStatusResponse>() {
        public PrintJobStatusResponse createFromParcel(Parcel source) {
            return new PrintJobStatusResponse(source);
        }

        public PrintJobStatusResponse[] newArray(int size) {
            return new PrintJobStatusResponse[size];
        }
    };
}
