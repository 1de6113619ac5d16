/*
 * Collects the items of one print job and parcels them with writeList and readList, so each
 * PrintItemJobInfo is written as a tagged value and rebuilt through its own CREATOR using the
 * PrintItemJobInfo class loader.
 */
package com.torderel.print.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 将要打印的所有信息
 *
 */
public class PrintJobInfo implements Parcelable {

    public List<PrintItemJobInfo> items;


    public PrintJobInfo() {
        items = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(items);
    }

    public static final Creator<PrintJobInfo> CREATOR = new Creator<PrintJobInfo>() {
        public PrintJobInfo createFromParcel(Parcel source) {
            return new PrintJobInfo(source);
        }

        public PrintJobInfo[] newArray(int size) {
            return new PrintJobInfo[size];
        }
    };

    /**
     * The list is created first because readList appends into an existing list rather than
     * allocating one.
     */
    public PrintJobInfo(Parcel pl) {
        items = new ArrayList<>();
        pl.readList(items, PrintItemJobInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
