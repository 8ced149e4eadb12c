/*
 * Caches one phone-book contact: id, display name, sort string, photo id, a has-number flag, an
 * alpha string and the list of PhoneDateBean numbers. Fields are private behind getters and
 * setters. The list is stored and returned by reference, so changes a caller makes to it are seen
 * through this object.
 */
package com.torbelor.zwy.entity;

import java.util.ArrayList;

/**
 * 手机通讯录缓存实体类
 * 
 */
public class ContactDataBaen {

	/**
	 * 联系人ID
	 */
	private int contactId;
	/**
	 * 联系人name
	 */
	private String contactName;

	/**
	 * 联系人 排序
	 */
	private String contactSort;

	/**
	 * 联系人 头像PhotoId
	 */
	private int contactPhotoId;
	/**
	 * 联系人号码列表
	 */
	private ArrayList<PhoneDateBean> contactPhoneListDate;
	/**
	 * 联系人是否有号码
	 */
	private int hasPhoneNumber;
	
	/**
	 * 联系人アルファ
	 */
	private String alpha;
	
	

	public String getAlpha() {
		return alpha;
	}

	public int getContactId() {
		return contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public ArrayList<PhoneDateBean> getContactPhoneListDate() {
		return contactPhoneListDate;
	}

	public int getContactPhotoId() {
		return contactPhotoId;
	}

	public String getContactSort() {
		return contactSort;
	}

	public int getHasPhoneNumber() {
		return hasPhoneNumber;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhoneListDate(ArrayList<PhoneDateBean> contactPhoneListDate) {
		this.contactPhoneListDate = contactPhoneListDate;
	}

	public void setContactPhotoId(int contactPhotoId) {
		this.contactPhotoId = contactPhotoId;
	}

	public void setContactSort(String contactSort) {
		this.contactSort = contactSort;
	}

	public void setHasPhoneNumber(int hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}

	/**
	 * Concatenates labelled fields with no separator, so id 5 and name A give
	 * contactId:5contactName:A and so on; alpha is left out.
	 */
	@Override
	public String toString() {

		StringBuilder s = new StringBuilder();

		s.append("contactId:").append(contactId);
		s.append("contactName:").append(contactName);
		s.append("contactSort:").append(contactSort);
		s.append("contactPhotoId:").append(contactPhotoId);
		s.append("hasPhoneNumber:").append(hasPhoneNumber);
		// The phone list must be set first: toString is called on it directly, so a null list
		// throws NullPointerException here.
		s.append("contactPhoneListDate:")
				.append(contactPhoneListDate.toString());

		return s.toString();
	}

}
