/*
 * Rebuilds GreetSms objects from a Parcel for the CREATOR field, reading fields in the order that
 * GreetSms.writeToParcel writes them.
 */
package com.torbelor.zwy.module.schedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

class GreetSmsCreator implements Parcelable.Creator {
	@Override
	public GreetSms createFromParcel(Parcel source) {
		// Starts from the default constructor, so every field value comes only from the parcel.
		GreetSms greetSms = new GreetSms();

		greetSms.setSmsType(source.readInt());
		greetSms.setContent(source.readString());
		greetSms.setStatus(source.readInt());

		return greetSms;
	}

	@Override
	public GreetSms[] newArray(int size) {
		return new GreetSms[size];
	}
}
