/*
 * Holds one step of a work process: content, description, handling status, member name, start and
 * deadline times, and a general status. Every field is a String, including the times, so no date
 * parsing or ordering check happens here.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：政务易进程信息<br>
 */
public class WorkProcess {
	//内容
	private String content; 
	//描述
	private String describe; 
	//办理状态
	private String doStatus;
	//成员名称
	private String membername; 
	//截止时间
	private String overTime; 
	//开始时间
	private String startTime; 
	//状态
	private String status;

	public String getContent() {
		return content;
	}

	public String getDescribe() {
		return describe;
	}

	/**
	 * doStatus and status are separate fields, and neither is derived from the other.
	 */
	public String getDoStatus() {
		return doStatus;
	}

	public String getMembername() {
		return membername;
	}

	/**
	 * The deadline is kept as text, so comparing it with startTime needs parsing outside this
	 * class.
	 */
	public String getOverTime() {
		return overTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDoStatus(String doStatus) {
		this.doStatus = doStatus;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
