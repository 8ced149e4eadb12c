/*
 * Response wrapper for terminal configuration template data: an array of TemplateDataInfo entries
 * with a result code, error message and security key. It carries no total count, so only the array
 * length gives the number of entries.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：终端配置模板数据实体列表<br>
 */
public class TemplateDataInfoXml {
	// 错误信息
	private String errormsg;
	// 返回结果
	private String resultcode;
	// 安全密钥
	private String securitykey;
	// 终端配置模板数据
	private TemplateDataInfo[] templateDataInfos;
	
	public String getErrormsg() {
		return errormsg;
	}
	public String getResultcode() {
		return resultcode;
	}
	public String getSecuritykey() {
		return securitykey;
	}
	/**
	 * Returns the held array directly; it is null until set.
	 */
	public TemplateDataInfo[] getTemplateDataInfos() {
		return templateDataInfos;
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
	public void setTemplateDataInfos(TemplateDataInfo[] templateDataInfos) {
		this.templateDataInfos = templateDataInfos;
	}
	
	
}
