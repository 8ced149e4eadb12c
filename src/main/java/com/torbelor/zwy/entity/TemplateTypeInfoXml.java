/*
 * Response wrapper for terminal configuration template types: an array of TemplateTypeInfo entries
 * with a result code, error message and security key, and no separate count.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：终端配置模板类型实体列表<br>
 */
public class TemplateTypeInfoXml {
	// 错误信息
	private String errormsg;
	// 返回结果
	private String resultcode;
	// 安全密钥
	private String securitykey;
	// 终端配置模板类型信息数组
	private TemplateTypeInfo[] templateTypeInfos;
	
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
	 * Hands back the same array passed to the setter, so changes to its elements show through
	 * here.
	 */
	public TemplateTypeInfo[] getTemplateTypeInfos() {
		return templateTypeInfos;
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
	public void setTemplateTypeInfos(TemplateTypeInfo[] templateTypeInfos) {
		this.templateTypeInfos = templateTypeInfos;
	}
	
	
}
