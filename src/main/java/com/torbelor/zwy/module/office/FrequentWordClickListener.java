/*
 * Puts the chosen frequent word into the comment box of the detail screen and closes the popup.
 */
package com.torbelor.zwy.module.office;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.FrequentWord;

/**
 * 常用词管理列表项选择监听。
 * 
 * 本类单击常用词列表项时，返回选择值，并关闭常用词列表弹出界面。
 * 
 */
class FrequentWordClickListener implements AdapterView.OnItemClickListener{
	
	final WorkInterrogateDetail detail;
	
	FrequentWordClickListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is dismissed before the checks, so it closes even if the tapped position is
		// rejected.
		detail.popupWindow.dismiss();
		if (detail.optionItems == null
				|| position > detail.optionItems.size()) {
			return;
		}
		FrequentWord frequentWord = (FrequentWord) parent.getItemAtPosition(position);
		if(frequentWord != null && frequentWord.getContent() != null){
			detail.textAreaEdit.setText(frequentWord.getContent());
			// The word replaces any text already typed, and the cursor goes to its end, e.g.
			// position 2 for a two-character word.
			detail.textAreaEdit.setSelection(frequentWord.getContent().length());
		}
	
	}
}
