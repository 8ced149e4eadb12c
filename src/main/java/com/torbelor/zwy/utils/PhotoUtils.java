/*
 * Drives avatar selection through activity results. takePhoto or pickPicture launches the camera
 * or the gallery, and the host activity passes the returned Intent to the matching handle method.
 * Both paths end in startCrop, whose result arrives under REQUEST_CROP. Matching request codes in
 * onActivityResult is left to the calling activity.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 头像图片选取：拍照(请求码0)、相册(请求码1)，再裁剪(请求码22，结果在"data"中返回位图)
 */
public class PhotoUtils {

	public static final int REQUEST_TAKE_PHOTO = 0;
	public static final int REQUEST_PICK_PICTURE = 1;
	public static final int REQUEST_CROP = 22;

	public static void takePhoto(Activity activity) {
		// No output URI is set, so the camera returns only a small bitmap in the "data" extra,
		// which handleTakePhotoResult then handles.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	public static void pickPicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_PICTURE);
	}

	/**
	 * 拍照返回：有图片地址时直接裁剪，否则先把返回的位图存入相册再裁剪
	 */
	public static void handleTakePhotoResult(Activity activity, Intent data) {
		// Precondition: data must not be null, because getData is called on it directly.
		Uri uri = data.getData();
		if (uri == null) {
			Bundle extras = data.getExtras();
			Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			// insertImage saves the bitmap into the shared gallery and returns its content URI as
			// text. It returns null on failure, in which case no crop starts.
			String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), photo, null, null);
			if (saved == null) {
				return;
			}
			uri = Uri.parse(saved);
		}
		startCrop(activity, uri);
	}

	public static void handlePickPictureResult(Activity activity, Intent data) {
		Uri uri = data.getData();
		if (uri != null) {
			// A null URI means nothing was picked, so no crop starts.
			startCrop(activity, uri);
		}
	}

	/**
	 * 裁剪为150x150的正方形头像
	 */
	private static void startCrop(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The read grant lets the cropping app open a content URI it could not otherwise access.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks the cropper to put the cropped bitmap in the result Intent itself
		// instead of writing a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
