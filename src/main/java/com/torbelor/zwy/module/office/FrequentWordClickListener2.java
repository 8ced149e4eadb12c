/*
 * Puts the frequent word chosen from the popup list into WorkTransactionDetail's text area and
 * moves the cursor to its end.
 */
package com.torbelor.zwy.module.office;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.zwy.entity.FrequentWord;

class FrequentWordClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final WorkTransactionDetail detail;

    public void onItemClick(AdapterView win, View view, int position, long l) {
        // The popup is dismissed first, so it closes even when the early return below is taken.
        detail.popupWindow.dismiss();
        if (detail.optionItems == null || position > detail.optionItems.size())
            return;
        FrequentWord frequentWord = (FrequentWord) win.getItemAtPosition(position);
        if (frequentWord != null && frequentWord.getContent() != null) {
            detail.textAreaEdit.setText(frequentWord.getContent());
            // The selection is placed at the text length so the cursor sits at the end: a
            // 5-character word leaves the cursor at index 5.
            detail.textAreaEdit.setSelection(frequentWord.getContent().length());
        }
    }

    FrequentWordClickListener2(WorkTransactionDetail workreceivedetail) {
        detail = workreceivedetail;
    }
}
