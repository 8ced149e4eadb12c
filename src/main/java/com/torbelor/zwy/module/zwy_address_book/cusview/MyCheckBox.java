/*
 * A CheckBox that carries two int values, set and read through setArg0/getArg0 and
 * setArg1/getArg1; the class itself never reads them, and both start at 0.
 */
package com.torbelor.zwy.module.zwy_address_book.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MyCheckBox extends CheckBox {
	
	private  int extra0;
	private  int extra1;

	public int getArg0() {
		return extra0;
	}

	public int getArg1() {
		return extra1;
	}

	
	public void setArg0(int extra0) {
		this.extra0 = extra0;
	}

	public void setArg1(int extra1) {
		this.extra1 = extra1;
	}

	public MyCheckBox(Context context) {
		super(context);
	}

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

}
