/*
 * Holds one call log entry for display, with the duration in seconds and a call count.
 */
package com.torbelor.zwy.entity;

/**
 * 通话记录实体
 * 
 */
public class CallData {
	private String name; // 姓名
	private String number; // 号码
	private String date; // 通话日期及时间
	private int type; // 通话类型（已接、未接等）
	private int phoneTime; // 通话时长，单位为秒
	/**
	 * Starts at 1, so an entry stands for a single call without any setCount call; code that
	 * merges calls from one number into a single entry raises it.
	 */
	private int count = 1; // 同一号码的通话次数

	public int getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public int getPhoneTime() {
		return phoneTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPhoneTime(int phoneTime) {
		this.phoneTime = phoneTime;
	}

	public void setType(int type) {
		this.type = type;
	}

}
