/*
 * Describes one enterprise the user can belong to: its code, name, server id, region code and a
 * lock flag. It is a Serializable bean with getters, setters and a toString that prints all five
 * fields.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

public class EcInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String eccode; // 企业编号
	private String ecname; // 企业名称
	private String ecsystem; // 服务器的id
	private String province; // 地方代码
	/**
	 * The lock flag is a String, not a boolean, so callers compare text values such as "1" and
	 * "0".
	 */
	private String islocked;// 是否被锁"1"小于监控1分钟被锁，”0“未被锁

	public String getEccode() {
		return eccode;
	}

	public String getEcname() {
		return ecname;
	}

	public String getEcsystem() {
		return ecsystem;
	}

	public String getIslocked() {
		return islocked;
	}

	public String getProvince() {
		return province;
	}

	public void setEccode(String eccode) {
		this.eccode = eccode;
	}

	public void setEcname(String ecname) {
		this.ecname = ecname;
	}

	public void setEcsystem(String ecsystem) {
		this.ecsystem = ecsystem;
	}

	public void setIslocked(String islocked) {
		this.islocked = islocked;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public String toString() {
		return "EcInfo [eccode=" + eccode + ", ecname=" + ecname
				+ ", ecsystem=" + ecsystem + ", province=" + province
				+ ", islocked=" + islocked + "]";
	}

}
