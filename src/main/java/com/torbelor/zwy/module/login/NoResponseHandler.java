/*
 * Runs on the main thread and turns the message codes posted by the login tasks into dialogs,
 * toasts, unit selection and the final save of the login. Code 1 opens a progress dialog, and code
 * 2 closes it and acts on the arg1 result from the unit lookups. Code 5 completes authentication,
 * and codes 0, 6, 7 and 8 close the dialog and show an error. Code 5 relies on activity.authInfo
 * and activity.ecInfos having been filled by earlier tasks.
 */
package com.torbelor.zwy.module.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.CrashHandler;
import com.torbelor.zwy.utils.DeviceUtils;
import com.torbelor.zwy.utils.LoginPrefs;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.StringUtils;
import com.torbelor.zwy.utils.ToastUtils;

// Main Handler for message processing
class NoResponseHandler extends Handler
{
    final NoResponseActivity activity;

    NoResponseHandler(NoResponseActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case -3: 
            // Shows a waiting dialog whose button switches to manual login through
            // ManualLoginClickListener.
            ProgressDialogHelper.getInstance().showButtonDialog(activity, "正在登录,请稍后...", "去到手动登录", false, new ManualLoginClickListener(this));
            return;

        case -1:
            // Code -1 means SIM info could not be read, so the user is sent to the manual
            // LoginActivity and this activity is finished.
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.cant_read_sim_info));
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return;
        case -2: 
            ProgressDialogHelper.getInstance().dismissDialog();
            return;
        case 0:
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.get_unit_name_error));
            return;
        case 1:
            String loadText = null;
            // arg1 0 picks the "getting units" text and 1 the "checking unit" text; any other
            // value leaves loadText null.
            switch(message.arg1)
            {
            case 0:
                loadText = activity.getString(R.string.login_auto_getecing);
                break;
            case 1:
                loadText = activity.getString(R.string.login_auto_checkecing);
                break;
            }
            ProgressDialogHelper.getInstance().showProgressDialog(activity, loadText, activity.getResources().getBoolean(R.bool.alertdialog_cancelable_false));
            return;

        case 2:
            ProgressDialogHelper.getInstance().dismissDialog();
            switch(message.arg1)
            {
            case 1: 
                // Nothing happens unless ecInfos holds at least one entry with a non-null first
                // name.
                if(activity.ecInfos != null && activity.ecInfos.length != 0 && activity.ecInfos[0].getEcname() != null)
                {
                    if(activity.ecInfos.length == 1 && activity.ecInfos[0].getEcname() != null && !activity.ecInfos[0].getEcname().equals("null"))
                    {
                        // A single entry with a real name logs in at once with index 0, and its
                        // code becomes app.userId.
                        activity.app.userId = activity.ecInfos[0].getEccode();
                        activity.requestLogin(activity.ecInfos[0].getEccode(), 0, 1);
                    } else
                    if(activity.ecInfos.length > 1)
                    {
                        // With several entries the list is shown with the last used unit (ecCode)
                        // preselected. Item clicks are handled by EcItemClickListener through this
                        // handler.
                        activity.showEcList(true);
                        activity.ecAdapter = new EcListAdapter(activity, activity.ecInfos, 0xff000000);
                        activity.ecAdapter.setSelectedCode(activity.ecCode);
                        activity.ecListView.setAdapter(activity.ecAdapter);
                        activity.ecListView.setOnItemClickListener(new EcItemClickListener(this));
                    }
                }
                break;

            case 2: 
                // obj must be the exception posted along with arg1 2.
                ToastUtils.showToast(activity, CrashHandler.getErrorMessage(activity, (Exception)message.obj));
                break;

            case 3: 
                ToastUtils.showToast(activity, activity.getString(R.string.no_ecinfo_of_this_phone));
                break;

            case 4: 
                ToastUtils.showToast(activity, activity.getString(R.string.get_unit_name_error));
                break;
            }
            ProgressDialogHelper.getInstance().dismissDialog();
            return;

        case 5: 
            // arg1 is the unit index passed on by AuthTask, so it must be within ecInfos.
            String phoneNum = DeviceUtils.getPhoneNumber(activity);
            String serialNum = DeviceUtils.getSimSerialNumber(activity);
            ProgressDialogHelper.getInstance().dismissDialog();
            activity.app = (GlobalApp)activity.getApplication();
            // The unit's system and province are copied onto authInfo before it is published to
            // the app.
            activity.authInfo.setEcsystem(activity.ecInfos[message.arg1].getEcsystem());
            activity.authInfo.setProvince(activity.ecInfos[message.arg1].getProvince());
            activity.app.authInfo = activity.authInfo;
            activity.app.userId = activity.ecInfos[message.arg1].getEccode();
            // The device number is preferred, then ecNumber; with both empty, app.userPhone keeps
            // its previous value.
            if(!StringUtils.isEmpty(phoneNum))
                activity.app.userPhone = phoneNum;
            else
            if(!StringUtils.isEmpty(activity.ecNumber))
                activity.app.userPhone = activity.ecNumber;
            LoginPrefs loginPrefs = new LoginPrefs(activity);
            // Stores the login flag, SIM serial, phone and AppConfig.loginToken in preferences,
            // then saves the same user, session and auth info to the database before the activity
            // exits.
            loginPrefs.saveLoginInfo(true, serialNum, activity.app.userPhone, AppConfig.loginToken);
            PersonalInfo personalInfo = new PersonalInfo();
            personalInfo.setEccode(activity.app.userId);
            personalInfo.setPhone(activity.app.userPhone);
            personalInfo.setSessionId(activity.app.sessionId);
            personalInfo.setInfo(activity.app.authInfo);
            activity.app.databaseHelper.savePersonalInfo(personalInfo);
            activity.exitToPrevious();
            return;

        case 6:
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.server_error));
            return;

        case 7: 
            // Code 7 comes from AuthTask when no phone number is known.
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity, activity.getString(R.string.phonenum_is_null));
            return;

        case 8:
            ProgressDialogHelper.getInstance().dismissDialog();
            // Code 8 carries the server's error message; with a null obj only the dialog is
            // closed.
            if(message.obj != null)
                ToastUtils.showToast(activity, message.obj.toString());
            return;
        }
    }
}
