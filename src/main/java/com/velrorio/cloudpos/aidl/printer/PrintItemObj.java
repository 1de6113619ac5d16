/*
 * Describes one piece of text to print together with its formatting, with field defaults for size,
 * alignment, spacing and padding. Instances cross process boundaries as a Parcelable: the string
 * and int fields use typed writes, while the three booleans and the alignment enum go through
 * writeValue and readValue. The Parcel constructor reads the same interleaved sequence that
 * writeToParcel writes.
 */
package com.velrorio.cloudpos.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintItemObj implements Parcelable {
	
	/** 打印项，指定要打印的文本字符串内容 */
	public String content = null;
	/** 指定字号 */
	public int fontSize = 8;
	/** 指定是否加粗，默认为false */
	public boolean bold = false; 
	/** 指定对齐方式，默认为居左 */
	public Alignment align = Alignment.LEFT;
	/** 指定是否有下划线，默认为false */
	public boolean underline = false;
	/** 指定是否换行，默认为true */
	public boolean wrap = true;
	/** 指定行距，默认为29 */
	public int lineSpacing = 29;
	/** 指定左边距，默认为0 */
	public int leftPadding = 0; 
	/** 指定右边距，默认为0 */
	public int rightPadding = 0;
	
	/** 打印对齐方式：居左、居中、居右。默认为居左对齐 */
	public static enum Alignment {
		LEFT, CENTER, RIGHT
	}
	
	/**
	 * Every field is overwritten from the parcel, so the declared defaults do not survive
	 * unparceling. Each readValue result for the booleans is a boxed Boolean that the cast
	 * unboxes, and Alignment comes back as a generic value that is cast to the enum.
	 */
	public PrintItemObj(Parcel pl){
		this.content = pl.readString();
		this.fontSize = pl.readInt();
		this.bold = (boolean) pl.readValue(Boolean.class.getClassLoader()); 
		this.align = (Alignment) pl.readValue(Alignment.class.getClassLoader());
		this.underline = (boolean) pl.readValue(Boolean.class.getClassLoader());
		this.wrap = (boolean) pl.readValue(Boolean.class.getClassLoader());
		this.lineSpacing = pl.readInt(); 
		this.leftPadding = pl.readInt(); 
		this.rightPadding = pl.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order is content, fontSize, bold, align, underline, wrap, lineSpacing, leftPadding,
		// rightPadding; changing one side alone shifts every later field.
		dest.writeString(content);
		dest.writeInt(fontSize);
		dest.writeValue(bold); 
		dest.writeValue(align);
		dest.writeValue(underline); 
		dest.writeValue(wrap); 

		dest.writeInt(lineSpacing); 
		dest.writeInt(leftPadding); 
		dest.writeInt(rightPadding);
	}
	
	  public static final Parcelable.Creator<PrintItemObj> CREATOR = new Parcelable.Creator<PrintItemObj>(){

			@Override
			public PrintItemObj createFromParcel(Parcel source) {
				PrintItemObj data = new PrintItemObj(source);
				return data;
			}

			@Override
			public PrintItemObj[] newArray(int size) {
				return new PrintItemObj[size];
			}
		};

	@Override
	public int describeContents() {

		return 0;
	}

}
