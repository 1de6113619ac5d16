/*
 * Sends a string-to-string map across a Parcel as a count followed by alternating key and value
 * strings. writeToParcel and the Parcel constructor must agree on this layout. A null map and an
 * empty map both write a count of zero, and a count of zero reads back as a null map rather than
 * an empty one.
 */
package com.torderel.cashbox.minisdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParcelableMap implements Parcelable {

    /**
     * Starts as an empty HashMap for the public constructor, but can be null after unparceling.
     */
    public Map<String, String> values = new HashMap<String, String>();

    private ParcelableMap(Parcel source) {
        // Example: count 2 followed by a, 1, b, 2 yields {a=1, b=2}; a zero or negative count sets
        // values to null.
        int size = source.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                String key = source.readString();
                String value = source.readString();
                values.put(key, value);
            }
        } else {
            values = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (values == null) {
            dest.writeInt(0);
        } else {
            Set<Map.Entry<String, String>> set = values.entrySet();
            // The count comes from the entry set so it equals the number of pairs written next;
            // pair order follows HashMap iteration and is not fixed.
            dest.writeInt(set.size());
            for (Map.Entry<String, String> entry : set) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<ParcelableMap> CREATOR = new Parcelable.Creator<ParcelableMap>() {

        @Override
        public ParcelableMap createFromParcel(Parcel source) {
            return new ParcelableMap(source);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };

    public ParcelableMap() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
