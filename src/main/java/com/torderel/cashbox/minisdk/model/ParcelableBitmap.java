/*
 * Wraps a single Bitmap so it can travel as its own Parcelable: writeToParcel nests the bitmap
 * with writeParcelable, and the Parcel constructor reads it back using the Bitmap class loader.
 */
package com.torderel.cashbox.minisdk.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableBitmap implements Parcelable {

    public Bitmap bitmap;

    public ParcelableBitmap() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The incoming flags are not forwarded; the bitmap is always written with
        // PARCELABLE_WRITE_RETURN_VALUE. A null bitmap is written as a null marker and reads back
        // as null.
        dest.writeParcelable(bitmap, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Parcelable.Creator<ParcelableBitmap> CREATOR = new Parcelable.Creator<ParcelableBitmap>() {

        @Override
        public ParcelableBitmap createFromParcel(Parcel source) {
            return new ParcelableBitmap(source);
        }

        @Override
        public ParcelableBitmap[] newArray(int size) {
            return new ParcelableBitmap[size];
        }
    };

    public ParcelableBitmap(Parcel source) {
        bitmap = source.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
