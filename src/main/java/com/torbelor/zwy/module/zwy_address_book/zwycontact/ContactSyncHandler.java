/*
 * Runs on the main thread and reacts to codes from the sync worker, the list loader and
 * ContactLoadRunnable. The sync flow is 8005 (checking dialog), 8006 (check result in arg1), 100
 * (download progress), 101 (download finished, start import) and 102 (import finished). 8007
 * reports a failure. Codes 1 to 3 come from list loading: 1 shows the sync dialog when the group
 * table is missing, 2 installs a loaded list, and 3 shows the loading view.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.os.Handler;
import android.os.Message;

import com.torbelor.android.R;
import com.torbelor.zwy.application.GlobalApp;
import com.torbelor.zwy.utils.PhoneUtils;
import com.torbelor.zwy.utils.ProgressDialogHelper;
import com.torbelor.zwy.utils.PreferenceUtils;
import com.torbelor.zwy.utils.ToastUtils;

import java.util.ArrayList;

class ContactSyncHandler extends Handler {

    final ZwyContactActivity activity;

    ContactSyncHandler(ZwyContactActivity zwycontactactivity) {
        super();
        activity = zwycontactactivity;
    }

    public void handleMessage(Message message) {
        int i;
        switch (message.what) {
        default:
            break;

        case 100: // 'd'
            // progress is the percentage that the download thread computed before it sent 100.
            activity.syncManager.progressDialog.setProgress(activity.syncManager.progress);
            break;

        case 101: // 'e'
            ProgressDialogHelper.getInstance().showProgressDialog(activity.context,
                    activity.getString(R.string.syncing_will_cost_30_seconds), false);
            // GlobalApp.initialized stays true until code 102 clears it after the import.
            GlobalApp.initialized = true;
            activity.simChanged = true;
            activity.syncManager.startSync();
            break;

        case 1: // '\001'
            activity.loadingView.setVisibility(8);
            com.torbelor.zwy.view.ActionConstants.create(activity.context,
                    activity.app.databaseHelper, activity.receiver).show();
            break;

        case 2: // '\002'
            activity.loadingView.setVisibility(8);
            // The adapter's list is only swapped here on the main thread, just before the
            // notification, so the ListView never sees it change unnotified.
            activity.adapter.setContacts((ArrayList) message.obj);
            activity.adapter.notifyDataSetChanged();
            activity.setLoaded(true);
            break;

        case 3: // '\003'
            activity.loadingView.setVisibility(0);
            break;

        case 102: // 'f'
            ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity.context, activity.getString(R.string.sync_complete));
            // After the import, the current SIM number is saved under personalinfo/SIM_NO, and the
            // list is reloaded from the new tables.
            ZwyContactActivity.needReload = false;
            GlobalApp.initialized = false;
            PreferenceUtils.saveString(activity.context, "personalinfo", "SIM_NO",
                    PhoneUtils.getSimNumber(activity.context));
            activity.loadContacts(false);
            break;

        case 8005:
            ProgressDialogHelper.getInstance().showProgressDialog(activity.context,
                    activity.getString(R.string.checking_is_need_to_sync), false);
            return;

        case 8006:
            ProgressDialogHelper.getInstance().dismissDialog();
            // arg1 picks the outcome: 1 is a connection error, 2 is a server message, 3 means an
            // update is available, and 4 means there is nothing to update.
            i = message.arg1;
            switch (i) {
            case 1: {
                ToastUtils.showToast(activity.context, activity.context
                        .getString(R.string.connect_exception));
                break;
            }
            case 2: {
                ToastUtils.showToast(activity.context, (new StringBuilder())
                        .append(message.obj).toString());
                break;
            }
            case 3: {
                // For 3, obj is kept in syncManager.message because the download thread and the
                // import task both take the archive name from its third "/" segment.
                activity.syncManager.message = message.obj.toString();
                ToastUtils.showToast(activity.context, (new StringBuilder())
                        .append(message.obj).toString());
                activity.syncManager.showUpdatePrompt();
                break;

            }
            case 4: {
                ToastUtils.showToast(activity.context, activity
                        .getString(R.string.no_need_to_update));
                break;

            }
            }
            break;

        case 8007:
            // 8007 is posted by ContactZipDownloadThread when the download throws.
            if (ProgressDialogHelper.getInstance() != null)
                ProgressDialogHelper.getInstance().dismissDialog();
            ToastUtils.showToast(activity.context, activity
                    .getString(R.string.process_appear_exception));
            break;
        }
    }
}
