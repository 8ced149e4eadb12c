/*
 * Wraps a common-phrase list response: a row count, an array of FrequentWord, and the request's
 * securitykey, resultcode and errormsg. The row count is set on its own and is not checked against
 * the array length.
 */
package com.torbelor.zwy.entity;

import java.util.Arrays;

public class FrequentWordList {

	 // 返回的结果项数Description	
    private int rowCount;
    private FrequentWord[] frequentWord;
    private String securitykey; // 返回时表示用户秘钥保持Description
    private String resultcode; // 请求结果Description
    private String errormsg; // 请求失败时的错误信息Description
	public String getErrormsg() {
		return errormsg;
	}
	public FrequentWord[] getFrequentWord() {
		return frequentWord;
	}
	public String getResultcode() {
		return resultcode;
	}
	public int getRowCount() {
		return rowCount;
	}
	public String getSecuritykey() {
		return securitykey;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public void setFrequentWord(FrequentWord[] frequentWord) {
		this.frequentWord = frequentWord;
	}
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}
	/**
	 * Arrays.toString prints each element through FrequentWord.toString and gives "null" for a
	 * null array, so an unset list prints instead of throwing.
	 */
	@Override
	public String toString() {
		return "FrequentWordList [rowCount=" + rowCount + ", frequentWord="
				+ Arrays.toString(frequentWord) + ", securitykey="
				+ securitykey + ", resultcode=" + resultcode + ", errormsg="
				+ errormsg + "]";
	}
    
   
	
	
}
