/*
 * Serializable record for one notice mail: content and content type, info ID, message type, the
 * sender's mobile number, send date and an integer send type. It declares no serialVersionUID, so
 * the runtime derives one from the class structure, and adding or removing members changes that
 * value.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 描述：通知公告邮件实体信息<br>
 */
public class PublicMail implements Serializable{
	
	// 公告信息内容
	private String content;
	// 内容类型
	private String contenttype;
	// 信息ID
	private String infoid;
	// 消息类型
	private String msgtype;
	// 发布人员手机号码
	private String msisdn;
	// 发送日期
	private String senddate;
	// 发送类型
	private int sendtype;
	
	public String getContent() {
		return content;
	}
	public String getContenttype() {
		return contenttype;
	}
	public String getInfoid() {
		return infoid;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getSenddate() {
		return senddate;
	}
	/**
	 * Reads 0 when never set, unlike the String fields, which read null.
	 */
	public int getSendtype() {
		return sendtype;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}
	public void setSendtype(int sendtype) {
		this.sendtype = sendtype;
	}
	
	
}
