/*
 * Callback that hands a single result string back to whoever requested it.
 */
package com.torbelor.zwy.module.login;

public interface ResultCallback {
	void onResult(String result);
}
