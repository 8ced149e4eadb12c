/*
 * Describes one attachment of an electronic document: its name, owning document id, size,
 * attachment id and download url. It is a Serializable bean with a fixed serialVersionUID of 1 and
 * plain getters and setters that do no checking.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

// 电子文档附件对象
public class DocAttachment implements Serializable {

	private static final long serialVersionUID = 1L;
	private String filename; // 电子文档附件的名字Description
    private String infoid; // 电子文档附件所属电子文档Description
    /**
     * Stored as an int, so a size above Integer.MAX_VALUE cannot be held.
     */
    private int filesize; // 电子文档附件的大小Description
    private String fileid; // 电子文档附件的ID标识
    private String url; // 电子文档附件的下载路径Description

	public String getFileid() {
		return fileid;
	}

	public String getFilename() {
		return filename;
	}

	public int getFilesize() {
		return filesize;
	}

	public String getInfoid() {
		return infoid;
	}

	public String getUrl() {
		return url;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
