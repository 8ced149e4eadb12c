/*
 * Holds one user profile: contact phone, email, group ID and name, ID number, admin flag, sequence
 * number, sex, status, display name, login name and eccode. Flags and codes are ints, so unset
 * ones read as 0, while unset strings read as null.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：用户资料实体信息<br>
 */
public class UserInfo {
	// 联系电话
	private String contactphone;
	private String eccode;
	// 电子邮件
	private String email;
	// 组ID
	private String groupid;
	// 组名称
	private String groupname;
	// 身份证号
	private String idno;
	// 是否管理员
	private int isadmin;
	// 序号
	private int no;
	// 性别
	private int sex;
	// 用户状态（注销等）
	private int statusid;
	// 用户姓名
	private String userName;
	// 用户登入名称
	private String usernumber;

	public String getContactphone() {
		return contactphone;
	}

	public String getEccode() {
		return eccode;
	}

	public String getEmail() {
		return email;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public String getIdno() {
		return idno;
	}

	/**
	 * An int, not a boolean, and nothing here limits it to 0 or 1.
	 */
	public int getIsadmin() {
		return isadmin;
	}

	public int getNo() {
		return no;
	}

	/**
	 * Coded as an int; this class defines no mapping of its values.
	 */
	public int getSex() {
		return sex;
	}

	/**
	 * A status code such as deregistered, stored as given with no range check.
	 */
	public int getStatusid() {
		return statusid;
	}

	/**
	 * userName is the display name and usernumber the login name; the two are set separately.
	 */
	public String getUserName() {
		return userName;
	}

	public String getUsernumber() {
		return usernumber;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public void setEccode(String eccode) {
		this.eccode = eccode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStatusid(int statusid) {
		this.statusid = statusid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUsernumber(String usernumber) {
		this.usernumber = usernumber;
	}
}
