/*
 * Callback fired with the letter currently touched on the side letter bar.
 */
package com.torbelor.zwy.module.zwy_address_book.localcontact;

/**
 * 当前类注释:点击弹出联系人的开头英文字母
 * 
 */
public interface LetterChangeListener {
	void onLetterChanged(String letter);
}
