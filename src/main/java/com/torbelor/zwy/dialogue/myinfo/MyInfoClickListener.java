/*
 * Handles every click on the profile screen by view id. The avatar image or its area opens a popup
 * with take-photo and choose-picture buttons. The popup is given this same listener through
 * activity.avatarClickListener, so btn_func_one starts the camera and btn_func_two the gallery.
 * The sensor image flips the sensor mode and saves it.
 */
package com.torbelor.zwy.dialogue.myinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.utils.PhotoUtils;
import com.torbelor.zwy.utils.ThreeButtonPopupWindow;

class MyInfoClickListener implements View.OnClickListener {

	final MyInfoActivity activity;

	MyInfoClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_func_one:
			PhotoUtils.takePhoto(activity);
			break;
		case R.id.btn_func_two:
			PhotoUtils.pickPicture(activity);
			break;
		case R.id.avatar_image:
		case R.id.avatar_relativelayout:
			// The item order gives take-photo first and choose-picture second, matching
			// btn_func_one and btn_func_two below.
			String[] items = new String[] { activity.getString(R.string.take_photo), activity.getString(R.string.choice_picture) };
			ThreeButtonPopupWindow window = new ThreeButtonPopupWindow(activity, items, activity.avatarClickListener);
			window.showAtLocation((View) activity.findViewById(R.id.contacts_detail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.sensor_model_img:
			SharedPreferences sharedPreferences = activity.getSharedPreferences("sensor_model_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// 改变图片
			if (activity.sensorModelOn) {
				activity.sensorModelOn = false;
				activity.sensorModelImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.on_image));
				editor.putInt("sensor_model_key", 1);
				editor.putBoolean("sensor_model_key_flag", true);
				editor.commit();
			} else {
				activity.sensorModelOn = true;
				activity.sensorModelImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.off_image));
				editor.putInt("sensor_model_key", 0);
				editor.putBoolean("sensor_model_key_flag", false);
				editor.commit();
			}
			break;
		}
	}
}
