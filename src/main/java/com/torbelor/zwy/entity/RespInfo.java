/*
 * General service response holder: session ID, security key, numeric response code, result code,
 * error and response messages, a raw list of service entries, insert time, version name and a
 * forced-update flag. errormsg and respMessage start as empty strings, while the other String
 * fields start as null. toString joins six of these fields with no separators.
 */
package com.torbelor.zwy.entity;

import java.util.List;

/**
 * 描述：响应实体 <br>
 */
public class RespInfo {

	// 错误信息
	private String errormsg = "";
	// 强制更新状态
	private String forcedToUpdate;
	// 插入时间
	private String insertTime;
	// 响应码
	private int respCode;
	// 响应的服务信息
	private List respListStr;
	// 返回结果
	private String resultcode;
	// 安全密钥
	private String securitykey;
	// 响应信息
	private String respMessage = "";
	// 会话ID
	private String sessionId;
	// 版本名称
	private String versionName;


	public String getErrormsg() {
		return errormsg;
	}

	public String getForcedToUpdate() {
		return forcedToUpdate;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public int getRespCode() {
		return respCode;
	}

	/**
	 * Raw List with no element type, so callers must cast each entry themselves.
	 */
	public List getRespListStr() {
		return respListStr;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Passing null replaces the empty-string default, and toString then prints "null" for this
	 * field.
	 */
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setForcedToUpdate(String forcedToUpdate) {
		this.forcedToUpdate = forcedToUpdate;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public void setRespListStr(List respListStr) {
		this.respListStr = respListStr;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// The order is sessionId, securitykey, respCode, errormsg, resultcode, respMessage. A
		// fresh object prints "nullnull0null": the two nulls, 0, the empty errormsg, the null
		// resultcode and the empty respMessage. forcedToUpdate, insertTime, versionName and
		// respListStr are left out.
		stringBuilder.append(sessionId).append(securitykey).append(respCode)
				.append(errormsg).append(resultcode).append(respMessage);
		return stringBuilder.toString();

	}

}
