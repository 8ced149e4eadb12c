/*
 * One group returned by a group query. The id, name and member count are all kept as strings, so
 * the count must be parsed before any arithmetic.
 */
package com.torbelor.zwy.entity;

/**
 * 分组查询返回的单个分组
 * 
 */
public class GroupInfo {
	private String groupid; // 分组ID
	private String groupname; // 分组名称
	private String count; // 分组人数

	public String getGroupid() {
		return groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

}
