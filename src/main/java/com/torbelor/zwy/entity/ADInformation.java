/*
 * Carries one advertisement record as five public fields. Each field can also be reached through a
 * getter and a setter, and both routes act on the same field. The class is Serializable with a
 * fixed serialVersionUID of 1, and toString prints all five fields in declaration order.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 广告
 */
public class ADInformation implements Serializable {

	/**
	 * 序列化对象
	 */
	public static final long serialVersionUID = 1L;
	public int id;// 唯一标识
	public int type; // 类型
	public int version; // 版本号
	public String picurl;// 地址
	public String content; // 内容

	/**
	 * Leaves the int fields at 0 and the strings at null until setters or direct field writes fill
	 * them.
	 */
	public ADInformation() {
		super();
	}

	public ADInformation(int id, int type, int version, String picurl,
			String content) {
		super();
		this.id = id;
		this.type = type;
		this.version = version;
		this.picurl = picurl;
		this.content = content;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getPicurl() {
		return picurl;
	}

	public int getType() {
		return type;
	}

	public int getVersion() {
		return version;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "ADInformation [id=" + id + ", type=" + type + ", version="
				+ version + ", picurl=" + picurl + ", content=" + content + "]";
	}

}
