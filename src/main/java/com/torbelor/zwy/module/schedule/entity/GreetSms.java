/*
 * Parcelable holder for a greeting message's type, text and status. writeToParcel writes the three
 * fields in a fixed order, and GreetSmsCreator reads them back in that same order to rebuild the
 * object.
 */
package com.torbelor.zwy.module.schedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GreetSms implements Parcelable {

	public static final Creator CREATOR = new GreetSmsCreator();
	private int smsType;
	private String content;

	private int status;

	public int getSmsType() {
		return smsType;
	}

	public void setSmsType(int smsType) {
		this.smsType = smsType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order int, String, int must stay in step with GreetSmsCreator.createFromParcel, or
		// values are read into the wrong fields.
		dest.writeInt(smsType);
		dest.writeString(content);
		dest.writeInt(status);
	}

}
