/*
 * Holds one enterprise user: public id, name, msisdn and pyname fields, plus a private selected
 * flag and a private search key behind accessors.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

// 企业用户实体类
public class EcUserDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String msisdn;
	public String pyname;
	private boolean isChoosed;
	
	
	private String searchKey;



	public String getSearchKey() {
		return searchKey;
	}



	public boolean isChoosed() {
		return isChoosed;
	}



	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}



	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}



	/**
	 * Joins with slashes, so name A, msisdn 100 and pyname a give A/100/a; id is omitted.
	 */
	@Override
	public String toString() {
		return name + "/" + msisdn + "/" + pyname;
	}

}
