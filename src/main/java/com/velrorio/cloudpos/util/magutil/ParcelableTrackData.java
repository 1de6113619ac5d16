/*
 * Carries four nullable byte arrays across a Parcel. writeToParcel writes them in the order track1
 * to track4, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order, so both must keep that order. writeBytes and readBytes frame each array as an int length
 * and then the bytes, with -1 standing for null.
 */
package com.velrorio.cloudpos.util.magutil;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableTrackData implements Parcelable {
	
	public ParcelableTrackData()
	{
		
	}
	
	// A negative length marks a null array
	public final byte[] readBytes(Parcel in)  
    {  
        int nBufLen = in.readInt();  
        byte[] pBuf = null;  
        if (nBufLen >= 0)  
        {  
            pBuf = new byte[nBufLen];  
            in.readByteArray(pBuf);  
        }  
        return pBuf;  
    }  
       
    /**
     * A null array is written as -1, while an empty array is written as length 0 and comes back
     * empty rather than null.
     */
    public final void writeBytes(Parcel out, byte[] pBytes)  
    {  
        if (pBytes == null)  
            out.writeInt(-1);  
        else  
        {  
            int nBufLen = pBytes.length;  
            out.writeInt(nBufLen);  
            out.writeByteArray(pBytes);  
        }  
    }  
      
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		writeBytes(dest, this.track1Data);  
		writeBytes(dest, this.track2Data);  
		writeBytes(dest, this.track3Data);  
		writeBytes(dest, this.track4Data);  
	}

	public static final Parcelable.Creator<ParcelableTrackData> CREATOR = new Parcelable.Creator<ParcelableTrackData>() 
    {  
        public ParcelableTrackData createFromParcel(Parcel in)  
        {  return new ParcelableTrackData(in);}  
  
  
        public ParcelableTrackData[] newArray(int size)  
        {  return new ParcelableTrackData[size];  }  
    };  

   
    public  byte[]  track1Data;
    public  byte[]  track2Data;
    public  byte[]  track3Data;
    public  byte[]  track4Data;
      
    
    public ParcelableTrackData(Parcel in)  
    {  
        this.track1Data = readBytes(in);  
        this.track2Data = readBytes(in); 
        this.track3Data = readBytes(in);  
        this.track4Data = readBytes(in); 
    }
}
