/*
 * Callback for MyLinearLayout size changes, passing new and old width and height.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

public interface SizeChangeListener {

	public void onSizeChanged(int w, int h, int oldw, int oldh);

}
