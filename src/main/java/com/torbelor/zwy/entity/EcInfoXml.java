package com.torbelor.zwy.entity;

public class EcInfoXml {

	private EcInfo[] ecInfos;

	private String resultcode; // 返回结果
	private String errormsg; // 错误描述
	private String securitykey; // 安全密钥
	private String phone; // 手机号
	private String lastEcCode; // 最后一个企业号码

	public EcInfo[] getEcInfos() {
		return ecInfos;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getLastEcCode() {
		return lastEcCode;
	}

	public String getPhone() {
		return phone;
	}

	public String getResultcode() {
		return resultcode;
	}

	public String getSecuritykey() {
		return securitykey;
	}

	public void setEcInfos(EcInfo[] ecInfos) {
		this.ecInfos = ecInfos;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setLastEcCode(String lastEcCode) {
		this.lastEcCode = lastEcCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public void setSecuritykey(String securitykey) {
		this.securitykey = securitykey;
	}

	/**
	 * A null or empty ecInfos yields only
	 * the three leading strings. Parts are joined with no separator, and phone and lastEcCode are
	 * not printed.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(securitykey).append(resultcode).append(errormsg);
		if (ecInfos != null) {
			for (EcInfo e : ecInfos) {
				sb.append(e.getEccode()).append(e.getEcname());
			}
		}
		return sb.toString();
	}
}
