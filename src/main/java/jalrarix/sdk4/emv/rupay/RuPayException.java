/*
 * Packs a message string and a one-byte code into an Android Parcel and restores them. CREATOR
 * calls the Parcel constructor, which reads the fields in the order writeToParcel wrote them.
 */
package jalrarix.sdk4.emv.rupay;

import android.os.Parcel;
import android.os.Parcelable;

public class RuPayException implements Parcelable {
  public final static Creator<RuPayException> CREATOR = new Creator<RuPayException>() {
    @Override
    public RuPayException createFromParcel(Parcel in) {
      return new RuPayException(in);
    }

    @Override
    public RuPayException[] newArray(int size) {
      return new RuPayException[size];
    }
  };

  public RuPayException() {
  }

  public RuPayException(Parcel in) {
    // Reading the string first and then the byte mirrors writeToParcel, and any change must be
    // made in both places.
    message = in.readString();
    code = in.readByte();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(message);
    dest.writeByte(code);
  }

  public String message;
  public byte code;

}
