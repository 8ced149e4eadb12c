/*
 * Holds one SMS message: sender address, body, timestamp plus a display string, ID, a contact
 * reference both as an Integer and as a name, read flag, owning conversation ID and type. The
 * numeric fields are boxed and stay null until set.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：短信实体 <br>
 */
public class SmsInfo {
	// 发件人
	private String address;
	// 短信内容 
	private String body;
	// 日期
	private Long date;
	// 日期显示
	private String dateStr;
	/**
	 * Boxed, so it is null until setId is called.
	 */
	private Integer id;
	// 联系人属性（Integer）
	private Integer person;
	// 联系人
	private String personName;
	// 是否已读
	private Integer read;
	// 当前短信所属会话
	private Integer threadId;
	// 短信类型
	private Integer type;
	
	public String getAddress() {
		return address;
	}

	public String getBody() {
		return body;
	}

	public Long getDate() {
		return date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public Integer getId() {
		return id;
	}

	/**
	 * Numeric contact reference kept apart from personName; neither is filled from the other.
	 */
	public Integer getPerson() {
		return person;
	}

	public String getPersonName() {
		return personName;
	}

	public Integer getRead() {
		return read;
	}

	/**
	 * An Integer object, so compare it with equals: == only matches the small values Java caches.
	 */
	public Integer getThreadId() {
		return threadId;
	}

	public Integer getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPerson(Integer person) {
		this.person = person;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setRead(Integer read) {
		this.read = read;
	}

	public void setThreadId(Integer threadId) {
		this.threadId = threadId;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
