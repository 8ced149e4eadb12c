/*
 * Serializable address-book entry: member ID, name, mobile number, short number, avatar, birthday
 * as a long, job and group names, group and parent IDs, and several int flags. Three constructors
 * fill it differently. The empty one leaves Java defaults, one copies name and phone from an
 * AvoidPerson, and one takes a name and mobile and sets type, job, group, parent and amcont
 * explicitly.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 描述：通讯录实体 <br>
 */
public class ZwyContact implements Serializable{
	private static final long serialVersionUID = 1L;
	
	// 头像
	private String avatar;
	// 生日
	private long birthday;
	// 短号
	private String cornet;
	private String eccode;
	private int isEc;
	// 成员ID
	private int memberid;
	// 成员名称
	private String name;
	//手机号码
	private String moblie;
	// 类型
	private int type;
	//职务
	private String jobname;
	//所属群组名称
	private String groupname;
	//群组ID
	private int groupid;
	//上级ID
	private int parentid;
	private int amcont;

	public ZwyContact() {
	}

	/**
	 * Copies only the name and phone, so jobname and groupname stay null here. A null avoidPerson
	 * throws NullPointerException on the first getter call.
	 */
	public ZwyContact(AvoidPerson avoidPerson) {
		this.name = avoidPerson.getName();
		this.moblie = avoidPerson.getPhone();
	}

	public ZwyContact(String name, String moblie) {
		this.name = name;
		this.moblie = moblie;
		// The ints assigned here equal their defaults. The real difference from the other
		// constructors is that jobname and groupname become empty strings instead of null, so
		// reading them gives "" rather than null.
		this.type = 0;
		this.jobname = "";
		this.groupname = "";
		this.groupid = 0;
		this.parentid = 0;
		this.amcont = 0;
	}

	public int getAmcont() {
		return amcont;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * A long that reads 0 when never set; this class does not fix its unit.
	 */
	public long getBirthday() {
		return birthday;
	}

	public String getCornet() {
		return cornet;
	}

	public String getEccode() {
		return eccode;
	}

	public int getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public int getIsEc() {
		return isEc;
	}

	public String getJobname() {
		return jobname;
	}

	public int getMemberid() {
		return memberid;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getName() {
		return name;
	}

	public int getParentid() {
		return parentid;
	}

	public int getType() {
		return type;
	}

	public void setAmcont(int amcont) {
		this.amcont = amcont;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setCornet(String cornet) {
		this.cornet = cornet;
	}

	public void setEccode(String eccode) {
		this.eccode = eccode;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public void setIsEc(int isEc) {
		this.isEc = isEc;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
