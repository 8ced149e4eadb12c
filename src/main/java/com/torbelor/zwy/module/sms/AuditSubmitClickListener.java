/*
 * Handles the submit button on the message audit detail screen. If neither the approve nor the
 * reject radio button is checked, it shows a prompt. Otherwise it starts a SubmitAuditTask with
 * the message id and a status flag, and the task's result goes to an AuditResultHandler for the
 * same activity.
 */
package com.torbelor.zwy.module.sms;

import android.view.View;
import android.view.View.OnClickListener;

import com.torbelor.zwy.utils.ToastUtils;

/**
 * 监听提交审核结果按钮的点击事件
 */
class AuditSubmitClickListener implements OnClickListener {
	
	final AuditMsgDetailsActivity activity;
	
	AuditSubmitClickListener(AuditMsgDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.yesButton.isChecked() && !activity.noButton.isChecked()) {
			ToastUtils.showToast(activity, "请选择要提交的审核结果");
		}else{
			SignatureLoader loader = new SignatureLoader();
			SubmitAuditTask task = new SubmitAuditTask(loader,activity, 
					activity.app, new AuditResultHandler(activity));
			// This branch only runs when at least one button is checked, so the empty default is
			// always replaced by "2" (approve) or "3" (reject) before execute.
			String flag = "";
			if(activity.yesButton.isChecked()){
				flag = "2";
			}else if(activity.noButton.isChecked()){
				flag = "3";
			}
			task.execute(activity.msg.id,flag);
		}
	}
	
}
