/*
 * When the edit icon is tapped, posts a message through the adapter's Handler with the type in
 * what and the row position in arg1. Nothing happens if the handler is null.
 */
package com.torbelor.zwy.module.office.adapter;

import android.os.Message;
import android.view.View;

/**
 * 常用语编辑按钮监听器，点击后向Handler发送消息
 */
class FrequentWordEditListener implements View.OnClickListener {
	
	private int position;

	private int messageType;

	final FrequentWordAdapter adapter;

	public FrequentWordEditListener(FrequentWordAdapter adapter,int messageType,int position) {
		this.adapter=adapter;
		this.messageType=messageType;
		this.position=position;
	}

	public void onClick(View view) {
		if(adapter.handler != null) {
			Message msg = adapter.handler.obtainMessage() ;
			msg.what = messageType ;
			msg.arg1=position;
			adapter.handler.sendMessage(msg);
        }
	}

}
