/*
 * Updates the attention (follow) state of the detail screen from messages posted to this handler.
 * Codes 0 and 1 both store the Boolean in msg.obj and refresh the icon; code 1 also records a
 * result for the caller.
 */
package com.torbelor.zwy.module.office;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final WorkInterrogateDetail detail;

	DetailHandler(WorkInterrogateDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			detail.attentionFlag = (Boolean) msg.obj;
			detail.updateAttentionIcon(detail.attentionFlag);
			break;
		// Besides updating the icon, this code sets result code 34 with the document's list index
		// in "position", so the list screen that opened this one can tell which row changed.
		case 1:
			detail.attentionFlag = (Boolean) msg.obj;
			detail.updateAttentionIcon(detail.attentionFlag);
			// 将当前位置返回给上一界面
			detail.setResult(34,
					new Intent().putExtra("position", detail.docIndex));
			break;
		}
	}
}
