/*
 * Routes the start screen's buttons. Auto-login opens NoResponseActivity when a SIM serial can be
 * read; otherwise it shows a toast and falls back to LoginActivity. Manual login opens
 * LoginActivity, and the register text opens RegisterActivity. Both login paths call unregister()
 * before starting the next screen, but the register path does not.
 */
package com.torbelor.zwy.module.login;

import android.content.Intent;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.personal.activity.RegisterActivity;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

class IndexClickListener implements View.OnClickListener
{
	final IndexActivity activity;

	IndexClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.login_auto_btn:
			if (StringUtils.isEmpty(DeviceUtils.getSimSerialNumber(this.activity)))
			{
				// The toast uses the application context, so it does not depend on this activity
				// staying alive.
				ToastUtils.showToast(this.activity.globalApp, activity.getString(R.string.no_sim_so_cant_autologin));
				this.activity.unregister();
				this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
			}
			else
			{
				this.activity.unregister();
				this.activity.startActivity(new Intent(this.activity, NoResponseActivity.class));
			}

			break;
		case R.id.login_manual_btn:
			this.activity.unregister();
			this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
			break;
		case R.id.index_register_txt:
			Intent intent = new Intent(activity, RegisterActivity.class);
			activity.startActivity(intent);
			return;
		}
	}
}
