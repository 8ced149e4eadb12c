/*
 * Starts file uploads through FileUploader after a network check. uploadAvatar posts caller-built
 * params, answered by AvatarUploadCallback. uploadRecord uploads a file whose URL encodes either
 * address-book details or chat metadata, answered by ChatUploadCallback. Whether a SceneRecord is
 * given picks the URL, and the same null check later decides which messages the callback sends.
 */
package com.torbelor.zwy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.loopj.android.http.RequestParams;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.http.FileUploader;
import com.torbelor.zwy.menu.more.LocalPhoneSycActivity;

/**
 * 通用上传工具
 */
@SuppressLint("SimpleDateFormat")
public class UploadUtils {

	private static GlobalApp app;

	/**
	 * 上传个人头像
	 *
	 * @param params  请求参数
	 */
	public static void uploadAvatar(Activity activity, RequestParams params, Handler handler) {
		FileUploader.checkNetwork();
		String url = AppConfig.url("http://203.0.113.10:8081/phoneservice/UploadServlet?type=avatar");
		AvatarUploadCallback callback = new AvatarUploadCallback(handler, activity);
		FileUploader.postRequest(url, params, callback);

	}

	/**
	 * 上传聊天文件，chatMessage为空时上传通讯录文件
	 *
	 * @param fileurl 本地文件路径
	 * @param position 列表位置，小于0时刷新列表
	 */
	public static void uploadRecord(Activity activity, String fileurl, Handler handler,
			SceneRecord chatMessage, int position) {
		FileUploader.checkNetwork();
		String url;
		if (chatMessage == null) {
			// Address-book mode reads the user's eccode and phone from the app's database helper
			// and the count from LocalPhoneSycActivity.totalCount; these values are not passed
			// through encode.
			app = (GlobalApp) activity.getApplication();
			PersonalInfo personal = app.databaseHelper.getPersonalInfo();
			url = AppConfig.url("http://203.0.113.10:8081")
					+ "/phoneservice/UploadMobileAddressBook?PHONETYPE=0"
					+ "&ECCODE=" + personal.getEccode()
					+ "&MSISDN=" + personal.getPhone()
					+ "&ADDRBOOK_COUNT=" + LocalPhoneSycActivity.totalCount;
		} else {
			// Each chat parameter is filled from the SceneRecord getter beside it, so the server
			// receives whatever that getter holds; changing a pairing changes what is sent.
			url = AppConfig.url("http://203.0.113.10:8081")
					+ "/phoneservice/UploadServlet?MSISDN=" + encode(chatMessage.getSceneDesc())
					+ "&CHATTYPE=" + encode(chatMessage.getSceneName())
					+ "&SENDERECCODE=" + encode(chatMessage.getSceneCode())
					+ "&SENDERMSISDN=" + encode(chatMessage.getSceneDesc())
					+ "&RECEIVERECCODE=" + encode(chatMessage.getImageUrl())
					+ "&SENDERNAME=" + encode(chatMessage.getVoiceUrl())
					+ "&RECEIVERNAME=" + encode(chatMessage.getContent())
					+ "&RECEIVERMSISDN=" + encode(chatMessage.getVideoUrl())
					+ "&SENDERTIME=" + encode(chatMessage.getQuestion())
					+ "&CONTENT=" + encode(chatMessage.getAnswer())
					+ "&GROUPID=" + encode(chatMessage.getTag())
					+ "&SENDERIMGPATH=" + encode(chatMessage.getIconUrl())
					+ "&VOICETIME=" + encode(chatMessage.getScore())
					+ "&RECEIVERIMGPATH=" + encode(chatMessage.getLinkUrl()) + "&version=new";
		}
		ChatUploadCallback callback = new ChatUploadCallback(chatMessage, handler, position);
		// Spaces that were not encoded, as in the address-book values, become %20 before the
		// upload.
		url = url.replaceAll(" ","%20");
		FileUploader.uploadFile(url, fileurl, callback);
	}

	private static String encode(Object value) {
		// A null value becomes the text "null". Spaces end as %20 instead of "+", and a literal
		// plus is already %2B, e.g. "a b+c" gives "a%20b%2Bc". On the encoding exception the raw
		// text is returned.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

}
