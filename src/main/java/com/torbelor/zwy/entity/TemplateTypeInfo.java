/*
 * One node of the terminal template type tree. A node's parentid holds the templateid of its
 * parent, so the tree is rebuilt by matching those two fields.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：终端配置模板类型实体<br>
 */
public class TemplateTypeInfo {
	// 模板类型ID
	private String templateid;
	// 上级类型ID，-1 为一级目录
	private String parentid;
	// 模板类型名称
	private String templatename;

	public String getParentid() {
		return parentid;
	}
	public String getTemplateid() {
		return templateid;
	}
	public String getTemplatename() {
		return templatename;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public void setTemplatename(String templatename) {
		this.templatename = templatename;
	}
	
}
