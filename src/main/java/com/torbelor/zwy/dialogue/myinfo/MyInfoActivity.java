/*
 * Shows the user's profile from the database and lets the user change the avatar or toggle a
 * sensor-mode preference. All clicks go to one MyInfoClickListener. A bitmap returned under
 * request code 22 is compressed, written to a photo file and uploaded through UploadUtils with
 * this activity's handler. MyInfoHandler's message 0 with an avatarUrl then starts
 * AvatarUploadTask, which saves the path remotely and locally. onCreate must load personalInfo
 * before initContent, because showPersonalInfo reads it.
 */
package com.torbelor.zwy.dialogue.myinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.BitmapUtil;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.PhotoUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.UploadUtils;

import java.io.File;
import java.io.FileNotFoundException;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class MyInfoActivity extends BaseActivity {

	private TextView nameText, departmentText, phoneText, dutyText;
	// Package-visible so the handler and upload task can read and update it; it stays null when
	// the database returns no personal info.
	PersonalInfo personalInfo;
	private ImageView avatarImage;
	boolean sensorModelOn;
	ImageView sensorModelImage;
	private RelativeLayout avatarLayout;
	// Created with the activity so UploadUtils and AvatarUploadTask can post results back to it.
	Handler handler = new MyInfoHandler(this);
	// The avatar views, the sensor image and the popup buttons all share this one listener.
	View.OnClickListener avatarClickListener;

	private void initContent() {
		// 姓名
		nameText = (TextView) findViewById(R.id.person_name_text);
		// 科室
		departmentText = (TextView) findViewById(R.id.department_text);
		// 电话号
		phoneText = (TextView) findViewById(R.id.phone_text);
		// 职务
		dutyText = (TextView) findViewById(R.id.duty_text);
		// 头像
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		// 灵敏模式
		sensorModelImage = (ImageView) findViewById(R.id.sensor_model_img);
		// This is the same file and key that MyInfoClickListener writes; an unsaved key reads as
		// 0.
		SharedPreferences sharedPreferences = getSharedPreferences("sensor_model_name", MODE_PRIVATE);
		int sharedPreferencesVlue = sharedPreferences.getInt("sensor_model_key", 0);
		// A stored 0 sets sensorModelOn true and shows off_image; any other value sets it false
		// and shows on_image.
		if (sharedPreferencesVlue == 0) {
			sensorModelOn = true;
			sensorModelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off_image));
		} else {
			sensorModelOn = false;
			sensorModelImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on_image));
		}
		// 头像点击区域
		avatarLayout = (RelativeLayout) findViewById(R.id.avatar_relativelayout);
		// bindListeners runs after every view above is found, since it calls setOnClickListener on
		// them.
		bindListeners();
		showPersonalInfo();
	}

	private void bindListeners() {
		avatarClickListener = new MyInfoClickListener(this);

		avatarImage.setOnClickListener(avatarClickListener);
		avatarLayout.setOnClickListener(avatarClickListener);
		sensorModelImage.setOnClickListener(avatarClickListener);
	}

	private void showPersonalInfo() {
		// With no personal info, and for any empty field, the views keep the text from the layout.
		if (personalInfo != null) {
			if (!StringUtils.isEmpty(personalInfo.getInfo().getUserName())) {
				nameText.setText(personalInfo.getInfo().getUserName());
			}
			if (!StringUtils.isEmpty(personalInfo.getInfo().getEcName())) {
				departmentText.setText(personalInfo.getInfo().getEcName());
			}
			if (!StringUtils.isEmpty(personalInfo.getPhone())) {
				phoneText.setText(personalInfo.getPhone());
			}
			if (!StringUtils.isEmpty(personalInfo.getInfo().getDutyname())) {
				dutyText.setText(personalInfo.getInfo().getDutyname());
			}
			// A stored avatar path is loaded directly; without one, loadAvatar is given the phone
			// and eccode instead.
			if (!StringUtils.isEmpty(personalInfo.getInfo().getAvatar())) {
				LogUtils.logDebug("wk", "MyInfoAvtivity加载头像路径 = " + personalInfo.getInfo().getAvatar());
				AppUtils.loadImageWithType(this, personalInfo.getInfo().getAvatar(), avatarImage, 0);
			} else {
				AppUtils.loadAvatar(this, avatarImage, personalInfo.getPhone(), personalInfo.getEccode(), false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 0 and 1 go to PhotoUtils for the camera and gallery results; any result with null
		// data is ignored.
		if (requestCode == 0 && data != null) {
			// 当选择通过相机拍照
			PhotoUtils.handleTakePhotoResult(this, data);
		} else if (requestCode == 1 && data != null) {
			// 当选择从相册中选取图片
			PhotoUtils.handlePickPictureResult(this, data);
		} else if (requestCode == 22 && data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					avatarImage.setImageBitmap(photo);
					// The shown bitmap is compressed, written to a new photo file and attached as
					// the upload field.
					byte[] bites = BitmapUtil.compressToBytes(photo);
					File file = FileUtils.writeBytesToFile(bites, FileUtils.createPhotoFile().getAbsolutePath().toString());
					RequestParams params = new RequestParams();
					// If the file cannot be found, the error is only printed and uploadAvatar
					// still runs with the params as they are.
					try {
						params.put("upload", file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					UploadUtils.uploadAvatar(this, params, handler);
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_myinfo);
		// The field has no initializer and is set nowhere before this point, so on creation it is
		// read from the database.
		if (personalInfo == null) {
			personalInfo = app.databaseHelper.getPersonalInfo();
		}
		// The title falls back to contacts_title when there is no info or the user name is empty.
		if (personalInfo == null || StringUtils.isEmpty(personalInfo.getInfo().getUserName())) {
			AppUtils.setTitleText(this, getString(R.string.contacts_title));
		} else {
			AppUtils.setTitleText(this, personalInfo.getInfo().getUserName());
		}
		AppUtils.bindBackButtons(this);
		// initContent runs last because showPersonalInfo needs personalInfo and the content view
		// set above.
		initContent();
	}
}
