/*
 * Maps the chosen radio button on the detail screen to the status code sent with the submitted
 * document.
 */
package com.torbelor.zwy.module.office;

import android.widget.RadioGroup;

class DocTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final WorkInterrogateDetail detail;

	DocTypeCheckListener(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == detail.agreeRadio.getId()) {
			detail.statusCode = "1";
		}
		// The agree button sets "1" and the disagree button sets "2". Any other id leaves
		// statusCode as it was.
		if (checkId == detail.noAgreeRadio.getId()) {
			detail.statusCode = "2";
		}
	}
}
