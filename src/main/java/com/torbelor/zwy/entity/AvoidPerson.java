package com.torbelor.zwy.entity;

/**
 * 免打扰黑白名单联系人 (avoidlisttable 的一行)
 * 
 */
public class AvoidPerson {

	private String name;
	private String phone;
	/**
	 * "1" 黑名单, "0" 白名单
	 */
	private String type;
	/**
	 * Two extra options that callers pass as "-1" (not set); avoidlisttable does not store them.
	 */
	private String option1;
	private String option2;

	public AvoidPerson() {
	}

	public AvoidPerson(String name, String phone, String type, String option1, String option2) {
		this.name = name;
		this.phone = phone;
		this.type = type;
		this.option1 = option1;
		this.option2 = option2;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}

}
