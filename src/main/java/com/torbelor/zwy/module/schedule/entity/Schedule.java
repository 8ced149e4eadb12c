/*
 * Data object for one schedule entry that can be passed between components as a Parcelable and
 * sorted by how many days remain until it is due. compareTo delegates to compareByTime. That
 * method asks ScheduleDateUtils for each entry's day offset from its time and repeat type, and
 * treats entries due today as offset 0. writeToParcel and ScheduleCreator.createFromParcel must
 * agree field by field on order and type.
 */
package com.torbelor.zwy.module.schedule.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.zwy.module.schedule.util.ScheduleDateUtils;

public class Schedule implements Parcelable, Comparable {

	// 使用.java@Parcelable，必须提供 CREATOR常量
	// CREATOR common implements
	public static final Creator CREATOR = new ScheduleCreator();

	// schedule id used for server
	private int serverId;

	// schedule id used for local
	private int scheduleId;

	// name of schedule
	private String name;

	// name of contact
	private String contactName;

	// phone number
	private String phone;

	// event
	private String event;

	// type of schedule
	private String type;

	// event time
	private Long time;

	// whether the schedule is from contacts
	private boolean fromContact;

	// repeatType
	private String repeatType;

	private int festivalType;

	// festival name
	private String festivalName;

	// remark
	private String remark;

	private String assigned;

	private String creater;

	/**
	 * No-argument constructor used by ScheduleCreator, which then fills every parcelled field
	 * through setters; time stays null until setTime is called.
	 */
	public Schedule() {
		super();
	}

	/**
	 * The local scheduleId is not among the parameters, so it stays 0 until setScheduleId is
	 * called.
	 */
	public Schedule(int serverId, String name, String contactName,
			String phone, String type, String event, long time,
			boolean fromContact, String repeatType, int festivalType,
			String festivalName, String remark, String assigned, String creater) {
		super();

		this.serverId = serverId;
		this.name = name;
		this.contactName = contactName;
		this.phone = phone;
		this.event = event;
		this.type = type;
		// The long parameter is boxed into the Long field, so an object built here always has a
		// time.
		this.time = time;
		this.fromContact = fromContact;
		this.repeatType = repeatType;
		this.festivalType = festivalType;
		this.festivalName = festivalName;
		this.remark = remark;
		this.assigned = assigned;
		this.creater = creater;
	}

	/**
	 * compare two schedules by their day offset: non-negative offsets come
	 * first in ascending order, negative offsets follow in descending order
	 * 
	 * @param s
	 * @return 0 if both offsets are equal, else -1 or 1
	 */
	public int compareByTime(Schedule s) {
		int result = 0;
		// Both time values are unboxed, so a null time on either schedule throws
		// NullPointerException.
		int timeCompare1 = Integer.valueOf(
				ScheduleDateUtils.calculateDaysLeft(time.longValue(), repeatType))
				.intValue();
		int timeCompare2 = Integer.valueOf(ScheduleDateUtils.calculateDaysLeft(
				s.getTime().longValue(), s.getRepeatType())).intValue();

		// An entry that isToday reports as due today is forced to offset 0, whatever
		// calculateDaysLeft returned, so it sorts first together with every other entry due today.
		if (ScheduleDateUtils.isToday(this) == true) {
			timeCompare1 = 0;
		}

		if (ScheduleDateUtils.isToday(s) == true) {
			timeCompare2 = 0;
		}

		// Equal offsets skip this block and return 0. Example: offsets 3 and 5 give -1, so 3 sorts
		// before 5; offsets 0 and -1 reach the mixed-sign branch and give -1, so the entry not yet
		// past comes first.
		if (timeCompare1 != timeCompare2) {
			if (timeCompare1 >= 0 && timeCompare2 >= 0) {
				if (timeCompare1 < timeCompare2) {
					result = -1;
				} else {
					result = 1;
				}
			} else if (timeCompare1 < 0 && timeCompare2 < 0) {
				// When both entries are past: offsets -2 and -5 give -1, so -2 sorts before -5.
				if (timeCompare1 < timeCompare2) {
					result = 1;
				} else {
					result = -1;
				}
			} else if (timeCompare1 < timeCompare2) {
				// For mixed signs the negative offset is the smaller one, so when this entry's
				// offset is the negative one it sorts after the other with 1; otherwise it sorts
				// before it with -1.
				result = 1;
			} else {
				result = -1;
			}
		}

		return result;
	}

	public String getCreater() {
		return creater;
	}

	public void setScheduleId(int localId) {
		this.scheduleId = localId;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setFromContact(boolean fromContact) {
		this.fromContact = fromContact;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getServerId() {
		return serverId;
	}

	public void setFestivalType(int festivalType) {
		this.festivalType = festivalType;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * Casts without a check, so comparing with anything but a Schedule throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {

		return this.compareByTime((Schedule) o);
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getContactName() {
		return contactName;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getPhone() {
		return phone;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEvent() {
		return event;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public String getType() {
		return type;
	}

	public void setFestivalName(String festivalName) {
		this.festivalName = festivalName;
	}

	/**
	 * Returns the boxed value, which is null on an object made by the no-argument constructor
	 * until setTime is called.
	 */
	public Long getTime() {
		return time;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isFromContact() {
		return fromContact;
	}

	public void setAssigned(String b) {
		this.assigned = b;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public int getFestivalType() {
		return festivalType;
	}

	public String getFestivalName() {
		return festivalName;
	}

	public String getRemark() {
		return remark;
	}

	public String getAssigned() {
		return assigned;
	}

	@Override
	public String toString() {
		// Debug text only; serverId, scheduleId, contactName, festivalName and remark are left
		// out.
		return "name : " + name + "##phone : " + phone + "##event : " + event
				+ "##time : " + time + "##type : " + type
				+ "##isFromContact : " + fromContact + "##setRepeatType : "
				+ repeatType + "##festvlType : " + festivalType + "##creater"
				+ creater + "##assigned" + assigned;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// scheduleId is not written, so a copy rebuilt from the parcel has scheduleId 0; the other
		// fields go in the exact order ScheduleCreator reads them.
		dest.writeInt(serverId);
		dest.writeString(name);
		dest.writeString(contactName);
		dest.writeString(phone);
		dest.writeString(event);
		dest.writeString(type);
		// writeLong unboxes time, so parcelling an object whose time is still null throws
		// NullPointerException.
		dest.writeLong(time);
		// The flag travels as a one-element boolean array, which ScheduleCreator reads back into
		// an array of length 1.
		dest.writeBooleanArray(new boolean[] { fromContact });
		dest.writeString(repeatType);
		dest.writeInt(festivalType);
		dest.writeString(festivalName);
		dest.writeString(remark);
		dest.writeString(assigned);
		dest.writeString(creater);
	}
}
