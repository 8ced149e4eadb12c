/*
 * Response wrapper for a page of user profiles: the UserInfo array with a total row count, result
 * code, error message and security key.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：用户资料信息列表<br>
 */
public class UserList {
	// 错误信息
	private String errormsg;
	// 返回结果
	private String resultcode;
	// 用户资料信息列表数据总数
	private int rowCount;
	// 安全密钥
	private String securitykey;
	// 用户资料数组
	private UserInfo[] userInfo;

	public String getErrormsg() {
		return errormsg;
	}

	public String getResultcode() {
		return resultcode;
	}

	/**
	 * Set on its own and never compared with userInfo.length, so it can report a total larger than
	 * the array holds.
	 */
	public int getRowCount() {
		return rowCount;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	/**
	 * Returns the held array itself; it is null until setUserInfo is called.
	 */
	public UserInfo[] getUserInfo() {
		return userInfo;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	public void setUserInfo(UserInfo[] userInfo) {
		this.userInfo = userInfo;
	}
}
