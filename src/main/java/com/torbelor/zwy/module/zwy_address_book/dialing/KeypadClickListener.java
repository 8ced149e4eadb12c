/*
 * One listener for the whole keypad: digit, star and hash keys append to the activity's
 * dialedDigits, the delete key drops the last character, and the dial key places a call. Every
 * path except a refused number ends by copying the buffer into dialNumber, which fires
 * DialInputWatcher.
 */
package com.torbelor.zwy.module.zwy_address_book.dialing;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

class KeypadClickListener implements View.OnClickListener {

	/** 外部类 */
	final DialingActivity activity;

	KeypadClickListener(DialingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_keyboard_1:
			activity.dialedDigits.append("1");
			break;
		case R.id.activity_keyboard_2:
			activity.dialedDigits.append("2");
			break;
		case R.id.activity_keyboard_3:
			activity.dialedDigits.append("3");
			break;
		case R.id.activity_keyboard_4:
			activity.dialedDigits.append("4");
			break;
		case R.id.activity_keyboard_5:
			activity.dialedDigits.append("5");
			break;
		case R.id.activity_keyboard_6:
			activity.dialedDigits.append("6");
			break;
		case R.id.activity_keyboard_7:
			activity.dialedDigits.append("7");
			break;
		case R.id.activity_keyboard_8:
			activity.dialedDigits.append("8");
			break;
		case R.id.activity_keyboard_9:
			activity.dialedDigits.append("9");
			break;
		case R.id.activity_keyboard_star:
			activity.dialedDigits.append("*");
			break;
		case R.id.activity_keyboard_0:
			activity.dialedDigits.append("0");
			break;
		case R.id.activity_keyboard_hash:
			activity.dialedDigits.append("#");
			break;
		case R.id.activity_dialing_del_number:
			// 删除最末尾的字符
			if (!("".equals(activity.dialedDigits.toString())) && activity.dialedDigits != null) {
				activity.dialedDigits.deleteCharAt(activity.dialedDigits.length() - 1);
			}
			break;
		case R.id.activity_dialing_dial_number:
			// 拨出电话
			if (!(StringUtils.isEmpty(activity.dialNumber.getText().toString()))) {
				if (!TextUtils.isDigitsOnly(activity.dialNumber.getText().toString())) {
					ToastUtils.showToast(activity, activity.getString(R.string.please_enter_right_mobile));
					// The early return skips the final setText; the field already shows the
					// buffer.
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.dialNumber.getText().toString()));
				activity.startActivity(intent);
			}
			break;
		}
		activity.dialNumber.setText(activity.dialedDigits);
	}
}
