/*
 * Callback for loading a list's next page, given the clicked view.
 */
package com.torbelor.zwy.module.addressbook;

import android.view.View;

public interface OnLoadMoreListener {

	public void onLoadMore(View view);
}
