/*
 * Describes one electronic document: identity, title, time, type, size, summary, publisher, two
 * download addresses, sign-off fields, the request result fields and a focus status. Most fields
 * are private with getters and setters. filetype and prioritise are also public, so they can be
 * changed either through setters or directly. Serializable is implemented without a declared
 * serialVersionUID, so the serialization runtime derives one from the class's shape and any change
 * to its members changes that value.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

// 电子文档
public class DocInfo implements Serializable {

	private String id; // 电子文档ID
	private String title; // 电子文档标题Description
	private String time; // 电子文档日期Description
	private String type; // 电子文档类型Description
	private int fileSize; // 电子文档的大小,单位KBDescription
	private String content; // 电子文档摘要Description
	private String name; // 电子文档发布方Description
	/**
	 * textUrl and affixUrl are independent fields; nothing here chooses between them.
	 */
	private String textUrl; // 文档下载地址（Offce文档）Description
	private String affixUrl; // 文档下载地址（纯文本文档)Description
	private String transactdocid; // 公文签收标识Description
	/**
	 * Boxed, so it stays null until set; unboxing getInfoType() into an int while it is null
	 * throws NullPointerException.
	 */
	private Integer infoType; // 公文签收标识 1公文 0非公文Description
	private String resultcode; // 请求结果Description
	private String errormsg; // 请求失败时的错误信息Description
	private String securitykey; // 返回时表示用户秘钥保持Description
	/**
	 * Starts at -1 rather than 0, so a document whose status was never set reads as the -1 state,
	 * not as 0.
	 */
	private int focusstatus = -1; // 0 未关注 1关注 -1 电子文档合并失败
	/**
	 * Public and also exposed through getFiletype and setFiletype; both routes read and write the
	 * same field.
	 */
	public int filetype;//3 文档类型   9 系统通知   13公文
	public int prioritise;// 文档优先级   1,2,3
	
	public String getAffixUrl() {
		return affixUrl;
	}

	public String getContent() {
		return content;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getFiletype() {
		return filetype;
	}

	public int getFocusstatus() {
		return focusstatus;
	}

	public String getId() {
		return id;
	}

	public Integer getInfoType() {
		return infoType;
	}

	public String getName() {
		return name;
	}

	public int getPrioritise() {
		return prioritise;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public String getTextUrl() {
		return textUrl;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getTransactdocid() {
		return transactdocid;
	}

	public String getType() {
		return type;
	}

	public void setAffixUrl(String affixUrl) {
		this.affixUrl = affixUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}
	

	public void setFocusstatus(int focusstatus) {
		this.focusstatus = focusstatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfoType(Integer infoType) {
		this.infoType = infoType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrioritise(int prioritise) {
		this.prioritise = prioritise;
	}
	

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	public void setTextUrl(String textUrl) {
		this.textUrl = textUrl;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTransactdocid(String transactdocid) {
		this.transactdocid = transactdocid;
	}

	public void setType(String type) {
		this.type = type;
	}

}
