/*
 * Pairs an array of WorkProcess steps with a total count in rawCount, which is never checked
 * against the array length.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：政务易进程信息列表<br>
 */
public class WorkProcessList {
	private int rawCount;//总数
	private WorkProcess[] workProcesss;
	
	public int getRawCount() {
		return rawCount;
	}
	public WorkProcess[] getWorkProcesss() {
		return workProcesss;
	}
	public void setRawCount(int rawCount) {
		this.rawCount = rawCount;
	}
	public void setWorkProcesss(WorkProcess[] workProcesss) {
		this.workProcesss = workProcesss;
	}
	
	
}
