/*
 * Receives the device contact names found by the speech SDK's ContactManager for
 * SemanticRecognizer and uploads them to the cloud engine as the "contact" lexicon. A new
 * SpeechRecognizer is created for each finished query, and LexiconInitListener and
 * LexiconUploadListener receive its init and upload results.
 */
package com.torbelor.zwy.speech;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ContactManager;
import com.torbelor.zwy.utils.LogUtils;

/**
 * 联系人查询监听器，查询完成后将联系人上传为词表
 *
 */
class ContactQueryListener implements ContactManager.ContactListener {

	final SemanticRecognizer owner;

	ContactQueryListener(SemanticRecognizer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onContactQueryFinish(String contactInfos, boolean changeFlag) {

		LogUtils.logVerbose("YXD", "讯飞获取联系人字符串 = " + contactInfos);
		// 指定引擎类型
		SpeechRecognizer myRecognizer = SpeechRecognizer.createRecognizer(
				owner.activity, new LexiconInitListener(owner));
		myRecognizer.setParameter("engine_type", "cloud");
		myRecognizer.setParameter("text_encoding", "utf-8");
		int ret = myRecognizer.updateLexicon("contact", contactInfos,
				new LexiconUploadListener(owner));
		// A non-zero return means the upload did not start; it is only logged.
		if (ret != 0) {
			LogUtils.logVerbose("YXD", "讯飞开始上传联系人失败 : ret = " + ret);
		}
	}
}
