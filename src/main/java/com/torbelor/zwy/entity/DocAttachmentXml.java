/*
 * Wraps an attachment-list response: the request's resultcode, errormsg and securitykey plus an
 * array of DocAttachment entries. The array is kept and returned as the same reference, with no
 * copy and no null check. getDocAttachments returns null until setDocAttachments is called.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

// 返回电子文档附件对象
public class DocAttachmentXml implements Serializable {

	private static final long serialVersionUID = 1L;

	private String resultcode; // 请求结果Description
	private String errormsg; // 请求失败时的错误信息Description
	private String securitykey; // 返回时表示用户秘钥保持Description
	private DocAttachment[] docAttachments; // 电子文档附件列表

	public DocAttachment[] getDocAttachments() {
		return docAttachments;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setDocAttachments(DocAttachment[] docAttachments) {
		this.docAttachments = docAttachments;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}
}
