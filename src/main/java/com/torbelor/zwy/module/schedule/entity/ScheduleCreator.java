/*
 * Rebuilds Schedule objects from a Parcel for Schedule's CREATOR field. It calls the no-argument
 * constructor, then each setter in the same order in which writeToParcel wrote the fields.
 */
package com.torbelor.zwy.module.schedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

class ScheduleCreator implements Parcelable.Creator {

	@Override
	public Schedule createFromParcel(Parcel source) {
		Schedule schedule = new Schedule();

		// No scheduleId is read because none is written, so the result keeps scheduleId 0.
		schedule.setServerId(source.readInt());
		schedule.setName(source.readString());
		schedule.setContactName(source.readString());
		schedule.setPhone(source.readString());
		schedule.setEvent(source.readString());
		schedule.setType(source.readString());
		schedule.setTime(source.readLong());

		// readBooleanArray fills a caller-supplied array whose length must equal the written
		// length, which is one here, matching the single-element array in writeToParcel.
		boolean[] fromContact = new boolean[1];
		source.readBooleanArray(fromContact);
		schedule.setFromContact(fromContact[0]);

		schedule.setRepeatType(source.readString());
		schedule.setFestivalType(source.readInt());
		schedule.setFestivalName(source.readString());
		schedule.setRemark(source.readString());
		schedule.setAssigned(source.readString());
		schedule.setCreater(source.readString());

		return schedule;
	}

	@Override
	public Schedule[] newArray(int size) {
		return new Schedule[size];
	}
}
