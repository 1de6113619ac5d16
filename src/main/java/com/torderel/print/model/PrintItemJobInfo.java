/*
 * Describes one printable item of a receipt, where a type code decides which parameter class and
 * kind of content are carried. writeToParcel writes the type, then params and content as tagged
 * values; the Parcel constructor reads the type first and uses it to choose the casts for the two
 * values that follow. PrintJobInfo carries a list of these items.
 */
package com.torderel.print.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * 一个小票单项将要打印的所有信息
 *
 */
public class PrintItemJobInfo implements Parcelable {
    /**
     * On read, 1 pairs with CharacterParams and a String, 2 with BarCodeParams and a String, and 3
     * with GraphParams and a Bitmap.
     */
    public static final int TYPE_CHARACTER = 1; // 文字
    public static final int TYPE_BARCODE = 2; // 条码
    public static final int TYPE_GRAPHY = 3; // 图形


    public int type; // 数据类型
    /**
     * Declared as Object so one field can hold any of the three parameter classes; its runtime
     * class must match type, or the cast on read fails.
     */
    public Object params; // 打印项paras
    public Object content; // String 或 Bitmap

    public PrintItemJobInfo(Parcel pl) {

        type = pl.readInt();

        // Example: type 2 reads a BarCodeParams, then a String. Any other type only logs an error
        // and leaves params and content null.
        if (type == PrintItemJobInfo.TYPE_CHARACTER) {
            params = (CharacterParams) pl.readValue(CharacterParams.class.getClassLoader());
            content = (String) pl.readValue(String.class.getClassLoader());
        } else if (type == PrintItemJobInfo.TYPE_BARCODE) {
            params = (BarCodeParams) pl.readValue(BarCodeParams.class.getClassLoader());
            content = (String) pl.readValue(String.class.getClassLoader());
        } else if (type == PrintItemJobInfo.TYPE_GRAPHY) {
            params = (GraphParams) pl.readValue(GraphParams.class.getClassLoader());
            content = (Bitmap) pl.readValue(Bitmap.class.getClassLoader());
        } else {
            Log.e("打印机 服务端 PrintItemJobInfo", "PrintTask(Parcel pl) ... type error");
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags each object with its kind, which lets readValue on the other side
        // recreate it without knowing the class in advance.
        parcel.writeInt(type);
        parcel.writeValue(params);
        parcel.writeValue(content);
    }

    public static final Creator<PrintItemJobInfo> CREATOR = new Creator<PrintItemJobInfo>() {
        public PrintItemJobInfo createFromParcel(Parcel source) {
            return new PrintItemJobInfo(source);
        }

        public PrintItemJobInfo[] newArray(int size) {
            return new PrintItemJobInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
