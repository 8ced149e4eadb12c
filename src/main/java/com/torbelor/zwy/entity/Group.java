/*
 * Describes one contact group with a record id, a group id, a name, a parent id, a member count
 * and a sort value, all private behind plain accessors.
 */
package com.torbelor.zwy.entity;

// 分组对象
public class Group {
	
	private int  id;
	private int  groupId;
	private String  groupNam;
	private int  parentId;// 0还是表示一级分组,有个分组ID
	private int  amount; // 分组数量
	/**
	 * Nothing in this class orders by sort; the value is only stored.
	 */
	private int  sort;
	
	
	public int getAmount() {
		return amount;
	}
	public int getGroupId() {
		return groupId;
	}
	public String getGroupNam() {
		return groupNam;
	}
	public int getId() {
		return id;
	}
	public int getParentId() {
		return parentId;
	}

	public int getSort() {
		return sort;
	}
	
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	
	public void setGroupNam(String groupNam) {
		this.groupNam = groupNam;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	

	/**
	 * Prints only groupId, groupNam and parentId, with no separators, so 7, X and 0 give
	 * groupId:7groupNam:XparentId:0.
	 */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("groupId:").append(groupId);
		s.append("groupNam:").append(groupNam);
		s.append("parentId:").append(parentId);
		return s.toString();
	}
}
