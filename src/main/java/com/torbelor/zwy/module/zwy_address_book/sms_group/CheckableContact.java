/*
 * Pairs one ZwyContact with a mutable checked flag, so a list can track which contacts are
 * selected; the contact itself cannot be replaced after construction.
 */
package com.torbelor.zwy.module.zwy_address_book.sms_group;

import com.torbelor.zwy.entity.ZwyContact;

public class CheckableContact {
	ZwyContact contact;
	boolean checked;

	public CheckableContact(ZwyContact contact, boolean checked) {
		super();
		this.contact = contact;
		this.checked = checked;
	}

	public ZwyContact getContact() {
		return contact;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

}
