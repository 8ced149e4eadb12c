/*
 * Wraps a group query response: a row count, an array of GroupInfo, and the request's resultcode,
 * errormsg and securitykey. It has plain accessors and no toString.
 */
package com.torbelor.zwy.entity;

/**
 * 分组查询返回的封装对象
 * 
 */
public class GroupList {
	/**
	 * Boxed Integer, so it may be null; assigning getRowCount() to an int then throws
	 * NullPointerException.
	 */
	private Integer rowCount; // 返回的结果项数Description
	/**
	 * Stored and returned by reference without copying.
	 */
	private GroupInfo[] groupinto;// 返回的结果Description
	private String resultcode; // 请求结果Description
	private String errormsg; // 请求失败时的错误信息Description
	private String securitykey; // 返回时表示用户秘钥保持Description

	public String getErrormsg() {
		return errormsg;
	}

	public GroupInfo[] getGroupinto() {
		return groupinto;
	}

	public String getResultcode() {
		return resultcode;
	}

	public Integer getRowCount() {
		return rowCount;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setGroupinto(GroupInfo[] groupinto) {
		this.groupinto = groupinto;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

}
