/*
 * Downloads one voice file on its own thread. It makes the voice folder under external storage,
 * asks the service for the file named by the URL, and saves the stream under a random .amr name.
 * On success it tells the Handler.
 */
package com.torbelor.zwy.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.FileUtils;
import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.xmlSAX.XmlWrapper;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

class VoiceDownloadTask implements Runnable {
	private final Handler handler;

	private final Context context;

	private final PersonalInfo info;

	private final String url;

	VoiceDownloadTask(PersonalInfo info, String url, Context context,
			Handler handler) {
		this.info = info;
		this.url = url;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// 检查录音sd卡目录
			File file = new File(FileUtils.getExternalStoragePath() + "/zwy/download/voice/");
			if (!file.exists())
				file.mkdirs();
			// The random UUID name means each download makes a new file, even for the same URL.
			File voiceFile = new File(file.getAbsolutePath() + File.separator
					+ UUID.randomUUID().toString() + ".amr");

			// 记录请求内容
			LogUtils.logDebug(
					"wk",
					"语音下载请求 = "
							+ XmlWrapper.downFileXML("NOKEY", info.getPhone(),
									info.getEccode(), FileUtils.getFileName(url),
									4));

			// Only slot 1, the input stream, is kept from openDownloadStream, and startPos 0 asks
			// for the whole file.
			InputStream input = (InputStream) HttpClientHelper
					.openDownloadStream(
							context,
							XmlWrapper.downFileXML("NOKEY", info.getPhone(),
									info.getEccode(), FileUtils.getFileName(url),
									4), 0)[1];
			boolean success = FileUtils.copyStream(input,
					voiceFile);

			if (success) {
				// 提示下载成功

				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("voiceUrl", url);
				b.putString("voicePath", voiceFile.getAbsolutePath());
				msg.setData(b);
				// A message with what 2 and the voiceUrl and voicePath strings tells the Handler
				// the file is ready; a failed copy or any exception sends nothing.
				msg.what = 2;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
