/*
 * Holds one terminal configuration template entry: its content string, content ID and a row count.
 * The row count is an int, so 0 and unset look the same.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：终端配置模板数据实体<br>
 */
public class TemplateDataInfo {
	// 终端配置模板信息内容数据
	private String content;
	// 终端配置模板信息内容ID
	private String contentid;
	// 终端配置模板数据行数
	private int countRow;
	
	public String getContent() {
		return content;
	}
	public String getContentid() {
		return contentid;
	}
	public int getCountRow() {
		return countRow;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
	}
	public void setCountRow(int countRow) {
		this.countRow = countRow;
	}
	
	
}
