/*
 * Wraps a document-list response: the row count, an array of DocInfo, and the resultcode, errormsg
 * and securitykey of the request. rowCount is stored separately and is not derived from or checked
 * against the array length.
 */
package com.torbelor.zwy.entity;

import java.util.Arrays;

/**
 * 文档列表实体
 */
public class DocInfoList {

	private int rowCount; // 返回的结果项数Description
	private DocInfo[] docInfo;
	private String securitykey; // 返回时表示用户秘钥保持Description
	private String resultcode; // 请求结果Description
	private String errormsg; // 请求失败时的错误信息Description

	public DocInfo[] getDocInfo() {
		return docInfo;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getResultcode() {
		return resultcode;
	}

	public int getRowCount() {
		return rowCount;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setDocInfo(DocInfo[] docInfo) {
		this.docInfo = docInfo;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	/**
	 * Arrays.toString prints "null" for a null array. DocInfo declares no toString, so each
	 * element appears in Object's default class-name-and-hash form.
	 */
	@Override
	public String toString() {
		return "DocInfoList [rowCount=" + rowCount + ", docInfo="
				+ Arrays.toString(docInfo) + ", securitykey=" + securitykey
				+ ", resultcode=" + resultcode + ", errormsg=" + errormsg + "]";
	}

}
