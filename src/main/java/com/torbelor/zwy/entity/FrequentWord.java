/*
 * Holds one common phrase with its id, text, enterprise code and msisdn. The text is public and
 * also has a getter and setter; the other three fields are private.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

//常用语 表 载实体
public class FrequentWord implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	public String content;
	private String eccode;
	private String msisdn;
	
	public String getContent() {
		return content;
	}
	public String getEccode() {
		return eccode;
	}
	public int getId() {
		return id;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEccode(String eccode) {
		this.eccode = eccode;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	
	/**
	 * Prints all four fields; a null field appears as null.
	 */
	@Override
	public String toString() {
		return "FrequentWord [id=" + id + ", content=" + content + ", eccode="
				+ eccode + ", msisdn=" + msisdn + "]";
	}


}
