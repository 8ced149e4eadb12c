/*
 * Serializable holder for one notice record: content, info ID, publish date, an integer status
 * code and a title. Values are set and read through plain accessors with no checks.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 描述：通知公告信息<br>
 */
public class PublicInfo implements Serializable{
	/**
	 * Fixed at 1, so serialized copies still load after compatible field edits; change it when a
	 * change breaks that.
	 */
	private static final long serialVersionUID = 1L;
	// 公告信息内容
	private String content;
	// 信息ID
	private String infoid;
	// 发布日期
	private String publicdate;
	
	/**
	 * An int, so it reads 0 until setStatusid is called.
	 */
	private int statusid;
	
	private String title;

	public String getContent() {
		return content;
	}



	public String getInfoid() {
		return infoid;
	}



	public String getPublicdate() {
		return publicdate;
	}



	public int getStatusid() {
		return statusid;
	}



	public String getTitle() {
		return title;
	}



	public void setContent(String content) {
		this.content = content;
	}



	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}



	
	public void setPublicdate(String publicdate) {
		this.publicdate = publicdate;
	}
	public void setStatusid(int statusid) {
		this.statusid = statusid;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	
	
}
