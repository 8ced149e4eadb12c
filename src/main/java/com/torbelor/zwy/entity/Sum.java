/*
 * Response holder for two counts, notices in docSum and mails in mailSum, plus the usual result
 * code, error message and security key. Both counts are plain ints, so an unset count reads as 0
 * rather than null.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：通知公告与邮件公告总数<br>
 */
public class Sum {
	// 通知公告总数
	private int docSum;
	// 错误信息
	private String errormsg;
	// 邮件公告总数
	private int mailSum;
	// 返回结果
	private String resultcode;
	// 安全密钥
	private String securitykey;

	public int getDocSum() {
		return docSum;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public int getMailSum() {
		return mailSum;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setDocSum(int docSum) {
		this.docSum = docSum;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setMailSum(int mailSum) {
		this.mailSum = mailSum;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}
}
