/*
 * Plain holder for one blocked message, filled field by field through setters. The date is kept as
 * text, so any ordering or formatting is left to the code that reads it.
 */
package com.torbelor.zwy.entity;

/**
 * 被拦截的一条短信 (avoidedsmsrecordtable 的一行)
 * 
 */
public class AvoidSmsInfo {

	private String name;
	private String phone;
	private String date;
	private String snippet; // 短信摘要
	private String content; // 短信内容

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

}
