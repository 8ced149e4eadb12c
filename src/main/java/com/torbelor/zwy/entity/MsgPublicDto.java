package com.torbelor.zwy.entity;

import java.io.Serializable;

// 短信，语音 实体类
public class MsgPublicDto implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;             //   发布编号
	public String username;        //  发布人
	public String userid;        //  发布人id
	public int sendtime;        //  发送时间
	public int msgtype;        //  短信类型
	public int audittype;    //  审批类型
	public int audituserid;       //  审核人id
	 public String auditusername;   //  审核人名字
	 public int auditflag;        //  审核状态  0 暂存、1 待审批、2未通过、3审批通过、4 取消、5审批通过定时取消、6暂无记录
	 /**
	  * Defaults to -1 until set, so an unset flag differs from an explicit 0.
	  */
	 public int auditagainflag = -1;        //  审核人在重新编辑时是否可以再次提交审核
	 public int overtime;        //  超时时间    
	 public int sendflag;        //  发送标识 0 发送成功 /1 发送失败/2 定时任务
	 public String  statusStr;     //      报错信息
	 public String  receivename;    //   收件人
	 public int subtime;
	 public String note;
	 public int smstype;
	 /**
	  * Defaults to 0; the comment says 1 marks a message over 70 characters, but nothing here
	  * computes it.
	  */
	 public int lengthFlag=0;        //  短信长度大于70  为 1
	 public String auditflagstr;
	
}
