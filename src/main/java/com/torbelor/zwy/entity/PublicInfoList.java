/*
 * Serializable response wrapper for a page of notices. It carries the PublicInfo array together
 * with a result code, an error message, a total row count and a security key.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 描述：通知公告信息列表<br>
 */
public class PublicInfoList implements Serializable{
	private static final long serialVersionUID = 1L;
	// 错误信息
	private String errormsg;
	// 通知公告信息数组
	private PublicInfo[] publicinfo;
	// 返回结果
	private String resultcode;
	//总数
	private int rowcount;
	// 安全密钥
	private String securitykey;
	
	public String getErrormsg() {
		return errormsg;
	}
	/**
	 * Returns the held array itself rather than a copy, and it is null until setPublicinfo is
	 * called.
	 */
	public PublicInfo[] getPublicinfo() {
		return publicinfo;
	}
	public String getResultcode() {
		return resultcode;
	}
	/**
	 * Stored independently of the array, so it need not equal publicinfo.length.
	 */
	public int getRowcount() {
		return rowcount;
	}
	public String getSecuritykey() {
		return securitykey;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public void setPublicinfo(PublicInfo[] publicinfo) {
		this.publicinfo = publicinfo;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public void setRowcount(int rowcount) {
		this.rowcount = rowcount;
	}
	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}
	
}
