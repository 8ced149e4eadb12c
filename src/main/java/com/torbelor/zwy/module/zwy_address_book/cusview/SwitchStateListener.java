/*
 * Callback for SwitchView, told which way the switch flipped after a tap.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

public interface SwitchStateListener {
	
	public void onSwitchOn();
	public void onSwitchOff();

}
