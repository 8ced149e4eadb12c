/*
 * Response wrapper for a list of notice mails: the PublicMail array with a result code, error
 * message, total count and security key. Unlike PublicInfoList, it does not implement
 * Serializable.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：通知公告邮件列表<br>
 */
public class PublicMailList {
	// 错误信息
	private String errormsg;
	// 邮件实体数组
	private PublicMail[] publicMail;
	// 返回结果
	private String resultcode;
	// 通知公告邮件列表总数
	private int rowCount;
	// 安全密钥
	private String securitykey;

	public String getErrormsg() {
		return errormsg;
	}

	/**
	 * Returns the held array directly; it is null until setPublicMail is called.
	 */
	public PublicMail[] getPublicMail() {
		return publicMail;
	}

	public String getResultcode() {
		return resultcode;
	}

	/**
	 * rowCount is set on its own and is never checked against the array length.
	 */
	public int getRowCount() {
		return rowCount;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setPublicMail(PublicMail[] publicMail) {
		this.publicMail = publicMail;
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

}
