/*
 * Holds a user's enterprise and profile details together with the result fields of the request
 * that produced them: a numeric respCode, a resultcode string, an errormsg and a securitykey. All
 * fields are private and paired with plain getters and setters, with no validation and no defaults
 * beyond Java's zero and null.
 */
package com.torbelor.zwy.entity;

/**
 * 认证的类
 * 
 */
public class AuthInfo {
	
	private String  ecSignName;// 企业标识
	private String  ecName;// 所属企业名称
	private String userName;// 用户姓名
	private int corptype;// 企业类型
	private String dutyname;// 职务
	private String memberid;// 登录名
	private String avatar;// 头像
	private String ecsystem;// 对应服务器的ID
	private String province;// 所属省份
	/**
	 * Numeric response code kept beside the string resultcode; nothing in this class links the
	 * two, so each must be set on its own.
	 */
	private int respCode;
	private String resultcode;
	private String errormsg;
	private String securitykey;
	
	


	/**
	 * Prints only the nine profile fields, with ecName before ecSignName. respCode, resultcode,
	 * errormsg and securitykey are left out, so the key never appears in this output and the
	 * result fields must be read through their getters.
	 */
	@Override
	public String toString() {
		return "AuthInfo [ecName=" + ecName + ", ecSignName=" + ecSignName
				+ ", userName=" + userName + ", corptype=" + corptype
				+ ", dutyname=" + dutyname + ", memberid=" + memberid
				+ ", avatar=" + avatar + ", ecsystem=" + ecsystem
				+ ", province=" + province + "]";
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCorptype() {
		return corptype;
	}

	public String getDutyname() {
		return dutyname;
	}

	public String getEcName() {
		return ecName;
	}

	public String getEcSignName() {
		return ecSignName;
	}

	public String getEcsystem() {
		return ecsystem;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getMemberid() {
		return memberid;
	}

	public String getProvince() {
		return province;
	}

	public int getRespCode() {
		return respCode;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCorptype(int corptype) {
		this.corptype = corptype;
	}

	public void setDutyname(String dutyname) {
		this.dutyname = dutyname;
	}

	public void setEcName(String ecName) {
		this.ecName = ecName;
	}

	public void setEcSignName(String ecSignName) {
		this.ecSignName = ecSignName;
	}

	public void setEcsystem(String ecsystem) {
		this.ecsystem = ecsystem;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	
}
