/*
 * Data for one joke with its praise and comment counts and the current user's praised flag. Being
 * Serializable lets it travel to the detail screen as the jokeModel intent extra.
 */
package com.torbelor.zwy.information.model;

import java.io.Serializable;

public class Joke implements Serializable {
	private int id;
	private String content;
	private int praise;
	private int commentCount;
	private String createTime;
	private String picUrl;
	/**
	 * Set from the ispraised extra by the list's receiver, and read to choose the detail screen's
	 * face icon.
	 */
	private boolean praised;
	private String author;

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public boolean isPraised() {
		return praised;
	}

	public String getContent() {
		return content;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPraise() {
		return praise;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getId() {
		return id;
	}

}
