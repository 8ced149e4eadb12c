/*
 * Serializable record of one member: IDs, name with its initial and pinyin, mobile and short
 * number, group, job, avatar and a sort key. Two members are equal when both the mobile number and
 * the name match, while the hash uses only the mobile. Equal members therefore always hash alike,
 * and a HashSet keeps one entry per distinct number-and-name pair. No serialVersionUID is
 * declared, so the runtime derives one from the class structure.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 描述：政务易用户信息<br>
 */
public class ZwyMember implements Serializable{

	// 头像
	private String avatar;
	private String cornet;
	private String eccode;
	// 所属组ID
	private String groupId;
	// 所属组名称
	private String groupName;
	// 用户ID
	private int id;
	// 名称首字母
	private String initial;
	private int isEc;
	// 职务
	private String jobName;
	// 成员ID
	private int memberId;
	// 号码
	private String memberMobile;
	// 成员名称
	private String memberName;
	// 名称拼音
	private String pinyin;
	private String pinyinnember;
	// 排序
	private int sort;

	/**
	 * 号码和名称都相同时视为相等
	 */
	public boolean equals(Object arg) {
		// A null or non-ZwyMember argument returns false here, before any field is read.
		if (!(arg instanceof ZwyMember)) {
			return false;
		}
		ZwyMember objZwyMember = (ZwyMember) arg;
		// This member's memberMobile and memberName must be set, because equals is called on them.
		// For example, (123, X) equals (123, X) but not (123, Y).
		return (this.memberMobile.equals(objZwyMember.memberMobile)
				&& this.memberName.equals(objZwyMember.memberName));

	}
	public String getAvatar() {
		return avatar;
	}
	public String getCornet() {
		return cornet;
	}
	public String getEccode() {
		return eccode;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getId() {
		return id;
	}
	public String getInitial() {
		return initial;
	}
	public int getIsEc() {
		return isEc;
	}
	public String getJobName() {
		return jobName;
	}
	public int getMemberId() {
		return memberId;
	}
	public String getMemberMobile() {
		return memberMobile;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getPinyin() {
		return pinyin;
	}
	public String getPinyinnember() {
		return pinyinnember;
	}
	/**
	 * Sort key stored as given; nothing in this class orders by it.
	 */
	public int getSort() {
		return sort;
	}
	/**
	 * 按号码计算hashCode
	 */
	public int hashCode() {
		// Uses only memberMobile, which keeps the hash consistent with equals because equal
		// members share that number. The field must be non-null when this runs.
		return memberMobile.hashCode();
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setCornet(String cornet) {
		this.cornet = cornet;
	}
	public void setEccode(String eccode) {
		this.eccode = eccode;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public void setIsEc(int isEc) {
		this.isEc = isEc;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public void setPinyinnember(String pinyinnember) {
		this.pinyinnember = pinyinnember;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		// Joins memberId, memberName, jobName, groupName and memberMobile with labels but no
		// separators, so id 5 and name X begin "memberId:5memberName:X". Null fields print as
		// "null".
		stringBuilder.append("memberId:").append(memberId);
		stringBuilder.append("memberName:").append(memberName);
		stringBuilder.append("jobName:").append(jobName);
		stringBuilder.append("groupName:").append(groupName);
		stringBuilder.append("memberMobile:").append(memberMobile);
		return stringBuilder.toString();
	}
}
