/*
 * Per-number summary of blocked messages: how many there were, plus the date and snippet of the
 * newest one. Each field keeps its default (null, or 0 for the count) until its setter is called.
 */
package com.torbelor.zwy.entity;

/**
 * 一个号码被拦截短信的汇总 (avoidedsmsrecordindextable 的一行)
 * 
 */
public class AvoidSmsSummary {

	private String name;
	private String phone;
	private int count; // 被拦截短信条数
	private String date; // 最近一条的时间
	private String snippet; // 最近一条的摘要

	public int getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setCount(int count) {
		this.count = count;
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
