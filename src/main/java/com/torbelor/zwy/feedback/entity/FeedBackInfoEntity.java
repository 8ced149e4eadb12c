/*
 * Plain data holder for one feedback entry: an id, text content, a creation time stored as a long,
 * and two int fields, status and upLoad. The class gives them no meaning. id and status have
 * setters only and are read back only through toString.
 */
package com.torbelor.zwy.feedback.entity;

/**
 * 意见反馈内容数据
 * 
 */
public class FeedBackInfoEntity {
	
	private int id;
	private String content;
	/**
	 * Raw long value; this class applies no unit or conversion to it.
	 */
	private long createTime;
	private int status;
	private int upLoad;

	public String getContent() {
		return this.content;
	}

	public void setId(int _id) {
		this.id = _id;
	}
	public void setCreateTime(long time){
		this.createTime=time;
	}
	public void setContent(String mContent) {
		this.content = mContent;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setUpLoad(int upLoad) {
		this.upLoad = upLoad;
	}
	
	public int getUpLoad() {
		return upLoad;
	}

	@Override
	public String toString() {
		return "FeedBackInfoEntity [id=" + id + ", content=" + content
				+ ", createTime=" + createTime + ", status=" + status
				+ ", upLoad=" + upLoad + "]";
	}
	
}
