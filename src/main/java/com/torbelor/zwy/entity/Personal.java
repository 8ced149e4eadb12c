/*
 * Holds a user's mobile, enterprise code and enterprise name; the only constructor requires all
 * three.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

public class Personal implements Serializable{
	private String mobile; // 用户手机号
	private String eccode; // 企业
	private String ecname; // 企业名称
	
	/**
	 * The parameter order is eccode, mobile, ecname, not the field order, so swapping the first
	 * two strings compiles but mixes them up.
	 */
	public Personal(String eccode, String mobile, String ecname) {
		super();
		this.eccode = eccode;
		this.mobile = mobile;
		this.ecname = ecname;
	}

	public String getEccode() {
		return eccode;
	}

	public String getEcname() {
		return ecname;
	}

	public String getMobile() {
		return mobile;
	}
	public void setEccode(String eccode) {
		this.eccode = eccode;
	}

	public void setEcname(String ecname) {
		this.ecname = ecname;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
}
