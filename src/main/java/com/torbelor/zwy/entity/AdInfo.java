package com.torbelor.zwy.entity;

import java.io.Serializable;

/**
 * 广告类
 * 
 */
public class AdInfo implements Serializable {

	/**
	 * 序列化类
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are public and have no accessors, so callers read and write them directly.
	 */
	public int type;// 广告类别
	public int version;// 当前版本
	public String picUrl;// 广告的图片地址
	public String linkAddress;// 点击后打开的链接

}
