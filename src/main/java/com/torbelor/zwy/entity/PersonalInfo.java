/*
 * Wraps a personal-info result: enterprise code, phone, an AuthInfo with profile details, and a
 * session id.
 */
package com.torbelor.zwy.entity;

/**
 * 获取个人信息返回的封装对象
 * 
 */
public class PersonalInfo {

	private String eccode; // 企业Description
	private String phone; // 手机号码Description
	private AuthInfo info;// AuthInfo
	private String sessionId;

	public String getEccode() {
		return eccode;
	}

	public AuthInfo getInfo() {
		return info;
	}

	public String getPhone() {
		return phone;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setEccode(String eccode) {
		this.eccode = eccode;
	}

	public void setInfo(AuthInfo info) {
		this.info = info;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Appends phone, eccode and sessionId with no separator and prints null for unset values; the
	 * AuthInfo is left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(phone).append(eccode).append(sessionId);
		return sb.toString();
	}
}
