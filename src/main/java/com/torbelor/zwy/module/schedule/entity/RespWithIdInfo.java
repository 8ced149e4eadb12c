/*
 * Plain response holder carrying an id, a numeric code and a message; the message has a setter but
 * is read back only through toString.
 */
package com.torbelor.zwy.module.schedule.entity;

public class RespWithIdInfo {

	private int id;
	private int respCode;
	private String respMessage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRespMessage(String message) {
		respMessage = message;
	}

	public int getRespCode() {
		return respCode;
	}

	public void setRespCode(int code) {
		respCode = code;
	}

	@Override
	public String toString() {
		return "RespWithIdInfo [id=" + id + ", respCode=" + respCode
				+ ", respMessage=" + respMessage + "]";
	}

}
