package com.torbelor.zwy.module.mailbox;

import android.view.View;
import android.widget.AdapterView;

/**
 * 处理类型的spinner监听
 */
class TransactionTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final MaiboxTransactionDetail detail;

	TransactionTypeSelectedListener(MaiboxTransactionDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position sets the dealType code sent on submit: 0 gives 1, 1 gives 2, 2
		// gives 5. Only position 0 hides the next-handler field and the opinion line.
		switch (position) {
		case 0:
			detail.personEdit.setVisibility(View.GONE);
			detail.ideaLine.setVisibility(View.GONE);
			detail.dealType = 1;
			break;
		case 1:
			detail.personEdit.setVisibility(View.VISIBLE);
			detail.ideaLine.setVisibility(View.VISIBLE);
			detail.dealType = 2;
			break;
		case 2:
			detail.personEdit.setVisibility(View.VISIBLE);
			detail.ideaLine.setVisibility(View.VISIBLE);
			detail.dealType = 5;
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
