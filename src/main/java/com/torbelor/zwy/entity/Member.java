/*
 * Serializable holder for a member's id, name, mobile and enterprise name.
 */
package com.torbelor.zwy.entity;

import java.io.Serializable;

public class Member implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String memberName;
	public String mobile;
	public String ecname;
}
