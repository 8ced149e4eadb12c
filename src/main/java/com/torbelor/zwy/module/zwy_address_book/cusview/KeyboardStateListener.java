package com.torbelor.zwy.module.zwy_address_book.cusview;

/**
 * 类<code>KeyboardStateListener</code>用于键盘显示状态变化监听。
 * 
 * 
 */
public interface KeyboardStateListener {
	/** 键盘隐藏 */
	public final static int KEYBOARD_HIDDEN = -2;
	/** 键盘显示 */
	public final static int KEYBOARD_SHOWN = -3;

	/** 键盘未激活 */
	public final static int KEYBOARD_NOT_ACTIVE = -1; // never popup

	/**
	 * 同步键盘状态
	 * 
	 * @param state
	 */
	public void onKeyboardState(int state);
}
