/*
 * Holds an error message and a one-byte code that travel through an Android Parcel. CREATOR
 * rebuilds each instance with the Parcel constructor, which reads the fields back in the order
 * writeToParcel wrote them.
 */
package jalrarix.sdk4.emv.jspeedy;

import android.os.Parcel;
import android.os.Parcelable;

public class JSpeedyException implements Parcelable {
  public final static Creator<JSpeedyException> CREATOR = new Creator<JSpeedyException>() {
    @Override
    public JSpeedyException createFromParcel(Parcel in) {
      return new JSpeedyException(in);
    }

    @Override
    public JSpeedyException[] newArray(int size) {
      return new JSpeedyException[size];
    }
  };

  public JSpeedyException() {
  }

  public JSpeedyException(Parcel in) {
    // The message string must be read before the code byte, matching writeToParcel, or the code
    // would come back wrong.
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
