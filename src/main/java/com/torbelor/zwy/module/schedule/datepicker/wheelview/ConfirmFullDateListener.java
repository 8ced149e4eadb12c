/*
 * Confirm handler for the full date picker: it packs the pick type and the year, month and day
 * wheel positions into an Intent, sets that Intent as the OK result on the WheelViewActivity, then
 * finishes activity.activity.
 */
package com.torbelor.zwy.module.schedule.datepicker.wheelview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmFullDateListener implements android.view.View.OnClickListener {

 final WheelViewActivity activity;

	ConfirmFullDateListener(WheelViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent resultObj = new Intent();
		resultObj.putExtra("DATEPICK_TYPE", activity.datePickType);
		// Wheel positions are zero-based, so offsets turn them into calendar values: year item 0
		// becomes 1901, month item 0 becomes 1 and day item 30 becomes 31.
		resultObj.putExtra("DP_DATA_0", activity.yearWheel.getCurrentItem()
				+ 1901);
		resultObj.putExtra("DP_DATA_1", activity.monthWheel.getCurrentItem() + 1);
		resultObj.putExtra("DP_DATA_2", activity.dayWheel.getCurrentItem() + 1);
		activity.setResult(Activity.RESULT_OK, resultObj);
		activity.activity.finish();
	}
}
