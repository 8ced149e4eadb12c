/*
 * Serializable profile record with an enabled flag and text fields for name, nickname, phone,
 * email, city, address, sex, remark and avatar. Each setter stores its value as given, with no
 * checks or copying. Since enabled is a primitive boolean, a new instance reports false until
 * setEnabled(true) is called. Being Serializable, an instance can be written whole into a Bundle
 * or an object stream.
 */
package com.torbelor.zwy.information.model;

import java.io.Serializable;

public class UserInfo2 implements Serializable {
	private boolean enabled;
	private String name;
	private String nickname;
	private String phone;
	private String email;
	private String city;
	private String address;
	private String sex;
	private String remark;
	private String avatar;

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getName() {
		return name;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAvatar(String avatar){
		this.avatar=avatar;
	}


}
