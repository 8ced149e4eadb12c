/*
 * Holds one SMS conversation row: contact name, the latest message date as a Long plus a display
 * string, conversation ID, message count, read flag, snippet and type. Every numeric field is
 * boxed, so each stays null until set. Unboxing an unset value into an int throws
 * NullPointerException.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：短信会话记录实体<br>
 */
public class SmsConversationInfo {
	// 联系人
	private String personName;
	// 最新的短信日期
	private Long date;
	// 日期显示
	private String dateStr;
	// 会话id
	private Integer id;
	// 短信数量
	private Integer messageCount;
	// 是否已读
	private Integer read;
	/**
	 * Boxed like the other counters, so it is null rather than 0 when never set.
	 */
	private Integer readCount;
	/**
	 * An Integer that is null until setRecipientIds is called.
	 */
	private Integer recipientIds;
	// 短信记录
	private String snippet;
	// 短信会话类型
	private Integer type;

	/**
	 * date and dateStr are set separately, and nothing here derives one from the other, so they
	 * can disagree.
	 */
	public Long getDate() {
		return date;
	}

	public String getDateStr() {
		return dateStr;
	}

	public Integer getId() {
		return id;
	}

	public Integer getMessageCount() {
		return messageCount;
	}

	public String getPersonName() {
		return personName;
	}

	public Integer getRead() {
		return read;
	}

	public Integer getReadCount() {
		return readCount;
	}

	public Integer getRecipientIds() {
		return recipientIds;
	}

	public String getSnippet() {
		return snippet;
	}

	public Integer getType() {
		return type;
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

	public void setMessageCount(Integer messageCount) {
		this.messageCount = messageCount;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setRead(Integer read) {
		this.read = read;
	}

	public void setReadCount(Integer readCount) {
		this.readCount = readCount;
	}

	public void setRecipientIds(Integer recipientIds) {
		this.recipientIds = recipientIds;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
