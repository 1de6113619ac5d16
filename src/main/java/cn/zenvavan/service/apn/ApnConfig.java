/*
 * Holds one access point record as public string fields and carries it across process boundaries
 * as an Android Parcelable. writeToParcel writes all nineteen fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * sequences must always change together. toString renders every field as name='value' inside
 * ApnConfig{...}.
 */
package cn.zenvavan.service.apn;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnConfig implements Parcelable {
	public String name;
	public String apn;
	public String user;
	public String password;
	@Override
	public String toString() {
		return "ApnConfig{" +
				"name='" + name + '\'' +
				", apn='" + apn + '\'' +
				", user='" + user + '\'' +
				", password='" + password + '\'' +
				", mcc='" + mcc + '\'' +
				", mnc='" + mnc + '\'' +
				", authtype='" + authType + '\'' +
				", proxy='" + proxy + '\'' +
				", port='" + port + '\'' +
				", server='" + server + '\'' +
				", type='" + type + '\'' +
				", mmsProxy='" + mmsProxy + '\'' +
				", mmsPort='" + mmsPort + '\'' +
				", mmsc='" + mmsc + '\'' +
				", protocol='" + protocol + '\'' +
				", roaming_protocol='" + roamingProtocol + '\'' +
				", bearer='" + bearer + '\'' +
				", mvnoType='" + mvnoType + '\'' +
				", mvnoData='" + mvnoData + '\'' +
				'}';
	}
	/**
	 * Fields declared after toString are still part of the parcel layout; declaration order does
	 * not matter, only the write and read sequences do.
	 */
	public String mcc;
	public String mnc;
	public String authType;
	public String proxy;
	public String port;
	public String server;

	public String type;
	public String mmsProxy;
	public String mmsPort;
	public String mmsc;
	public String protocol;
	public String roamingProtocol;
	public String bearer;
	public String mvnoType;
	public String mvnoData;

	/**
	 * Leaves every field null, for callers that fill the public fields directly.
	 */
	public ApnConfig() {
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: the Parcel constructor reads strings back by position, so
		// any added, removed or reordered field must change in both places. writeString accepts
		// null and readString returns it as null.
		dest.writeString(name);
		dest.writeString(apn);
		dest.writeString(user);
		dest.writeString(password);
		dest.writeString(mcc);
		dest.writeString(mnc);
		dest.writeString(authType);
		dest.writeString(proxy);
		dest.writeString(port);
		dest.writeString(server);
		dest.writeString(type);
		dest.writeString(mmsProxy);
		dest.writeString(mmsPort);
		dest.writeString(mmsc);
		dest.writeString(protocol);
		dest.writeString(roamingProtocol);
		dest.writeString(bearer);
		dest.writeString(mvnoType);
		dest.writeString(mvnoData);
	}	
	
	/**
	 * CREATOR is the static field the Android framework looks up by name to rebuild instances;
	 * newArray serves typed-array unparceling.
	 */
	public static final Parcelable.Creator<ApnConfig> CREATOR = new Parcelable.Creator<ApnConfig>() {
		
		@Override
		public ApnConfig createFromParcel(Parcel source) {
			return new ApnConfig(source);
		}

		@Override
		public ApnConfig[] newArray(int size) {
			return new ApnConfig[size];
		}
	};
	/**
	 * Reads the nineteen strings in exactly the order writeToParcel wrote them; a mismatch would
	 * shift every later value into the wrong field.
	 */
	public ApnConfig(Parcel source ) {
		name = source.readString();
		apn = source.readString();
		user = source.readString(); 
		password= source.readString();
		mcc = source.readString();
		mnc=source.readString();
		authType=source.readString();
		proxy=source.readString();
		port=source.readString();
		server=source.readString();
		
		type = source.readString();
		mmsProxy = source.readString();
		mmsPort = source.readString();
		mmsc = source.readString();
		protocol = source.readString();
		roamingProtocol = source.readString();
		bearer = source.readString();
		mvnoType = source.readString();
		mvnoData = source.readString();
	}
}
