/*
 * Holds one phone number with an integer type code. Equality needs both the number and the type to
 * match, but the hash uses only the number, so beans that share a number and differ in type get
 * the same hash and are still unequal.
 */
package com.torbelor.zwy.entity;

/**
 * 描述：电话号码 <br>
 */
public class PhoneDateBean {
	// 号码
	private String phoneNumber;
	// 号码类型
	private int phoneType;

	public PhoneDateBean(){}
	public PhoneDateBean(String phoneNumber,int phoneType){
		this.phoneNumber =phoneNumber;
		this.phoneType = phoneType;
	}
	/**
	 * A null or foreign argument fails the instanceof test, so the method returns false before any
	 * field is read.
	 */
	public boolean equals(Object arg) {
		if (!(arg instanceof PhoneDateBean)) {
			return false;
		}
		PhoneDateBean phoneDateBean = (PhoneDateBean) arg;
		return this.phoneNumber.equals(phoneDateBean.phoneNumber) && phoneType == phoneDateBean.phoneType;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getPhoneType() {
		return phoneType;
	}

	public int hashCode() {
		return phoneNumber.hashCode();
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		// The labels are appended with no separator, so number "123" with type 1 prints as
		// "phoneNumber:123phoneType:1".
		stringBuilder.append("phoneNumber:").append(phoneNumber);
		stringBuilder.append("phoneType:").append(phoneType);
		return stringBuilder.toString();
	}

}
