/*
 * Mirrors one row of the local document table, with public fields for id, title, insert time, file
 * type, user name, a file-present flag, summary, text address, status and priority. Fields can be
 * set through the ten-argument constructor, through the setters, or directly, since all are
 * public. The no-argument constructor leaves everything at Java defaults except wordflag.
 */
package com.torbelor.zwy.entity;

//数据库 文档表
public class DocumentDto {
	
	 public int id; // 公文id
	 public String title; // 标题
	 /**
	  * Held as a 32-bit int, which caps it at 2147483647.
	  */
	 public int inserttime; // 插入时间
	 public int filetype; // 文件类型 文档类型 3 系统通知 9
	 public String username; // 用户名
	 /**
	  * -1 is the default only when the no-argument constructor is used; the full constructor
	  * always overwrites it with its argument.
	  */
	 public int wordflag = -1; // 是否存在文件
	 public String content ; //  摘要
	 public String textaddress; //  文本地址
	 public int status; // 状态     0 未关注 1关注 -1 电子文档合并失败
	 public int prioritise;
	 /**
	  * Arguments are assigned one-to-one in declaration order, with wordflag sixth, between
	  * username and content. Several neighbouring parameters share a type, so the argument order
	  * must match exactly.
	  */
	 public DocumentDto(int id, String title, int inserttime, int filetype,
			String username, int wordflag,String content, String textaddress, int status,
			int prioritise) {
		super();
		this.id = id;
		this.title = title;
		this.inserttime = inserttime;
		this.filetype = filetype;
		this.username = username;
		this.wordflag = wordflag;
		this.content = content ;
		this.textaddress = textaddress;
		this.status = status;
		this.prioritise = prioritise;
	}
	 public DocumentDto() {
		super();
	}
	 
	 
	 public String getContent() {
		return content;
	}
	 public int getFiletype() {
		return filetype;
	}
	 public int getId() {
		return id;
	}
	 public int getInserttime() {
		return inserttime;
	}
	 public int getPrioritise() {
		return prioritise;
	}
	 public int getStatus() {
		return status;
	}
	 public String getTextaddress() {
		return textaddress;
	}
	 public String getTitle() {
		return title;
	}
	 public String getUsername() {
		return username;
	}
	 public int getWordflag() {
		return wordflag;
	}
	 public void setContent(String content) {
		this.content = content;
	}
	 public void setFiletype(int filetype) {
		this.filetype = filetype;
	}
	 public void setId(int id) {
		this.id = id;
	}
	 public void setInserttime(int inserttime) {
		this.inserttime = inserttime;
	}
	 public void setPrioritise(int prioritise) {
		this.prioritise = prioritise;
	}
	 public void setStatus(int status) {
		this.status = status;
	}
	 public void setTextaddress(String textaddress) {
		this.textaddress = textaddress;
	}
	 public void setTitle(String title) {
		this.title = title;
	}
	 public void setUsername(String username) {
		this.username = username;
	}
	 public void setWordflag(int wordflag) {
		this.wordflag = wordflag;
	}
	
	
	 @Override
	public String toString() {
		return "DocumentDto [id=" + id + ", title=" + title + ", inserttime="
				+ inserttime + ", filetype=" + filetype + ", username="
				+ username + ", wordflag=" + wordflag + ", content=" + content
				+ ", textaddress=" + textaddress + ", status=" + status
				+ ", prioritise=" + prioritise + "]";
	}
	
	 
	 
}
