/*
 * Callback interface whose single no-argument method, onComplete, signals that work has finished.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

public interface LookupCallback {
	
	public void onComplete();
}
