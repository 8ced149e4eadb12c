/*
 * Routes taps on the "more" screen's rows to their actions. Most rows open an activity. Others
 * share text, open app recommendations, run a VersionCheckTask, or flip a stored switch and update
 * its image. Each tap is matched on the view id alone, and any other id is ignored.
 */
package com.torbelor.zwy.menu.more;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbelor.android.R;
import com.torbelor.zwy.feedback.activity.FeedBackActivity;
import com.torbelor.zwy.menu.more.avoiddisturb.AvoidDisturbTabActivity;
import com.torbelor.zwy.module.login.UpdatePassword;
import com.torbelor.zwy.personal.activity.FreeAddressBookActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.PreferenceUtils;

class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_relativelayout:
                activity.startActivity(new Intent(activity,
                        FeedBackActivity.class));
                break;
            case R.id.download_relativelayout:
                // Shares the share_content string through AppUtils instead of opening a screen.
                AppUtils.shareText(activity,
                        activity.getResources().getString(R.string.share_content));
                break;
            case R.id.more_phone_syc_relative:
                activity.startActivity(new Intent(activity,
                        LocalPhoneSycActivity.class));
                break;
            case R.id.recommend_relativelayout:
                // The recommendation row is handled by the activity's own method.
                activity.openAppRecommend();
                break;
            case R.id.help_relativelayout:
                activity.startActivity(new Intent(activity,
                        HelpActivity.class));
                break;
            case R.id.about_relativelayout:
                activity.startActivity(new Intent(activity,
                        AboutActivity.class));
                break;
            case R.id.check_update_relativelayout:
                // A new task is built on every tap, since an AsyncTask can run only once.
                VersionCheckTask checkTask = new VersionCheckTask(
                        activity);
                // Passing a real String[] keeps its runtime type through AsyncTask, which is what
                // allows doInBackground's cast to String[] to succeed. A bare execute("") would
                // build an Object[] and the cast would throw.
                checkTask.execute(new String[]{""});
                break;
            case R.id.is_on_off:
                // -1 is the default when "is_on_off" has never been stored under the
                // "personalinfo" preferences.
                int is_on_off = PreferenceUtils.getInt2(activity,
                        "personalinfo", "is_on_off", -1);
                Resources resource = activity
                        .getResources();
                // Unset (-1) and 0 are handled alike. For example, a first tap stores 1 and shows
                // off_image, and the next tap stores 0 and shows on_image.
                if (is_on_off == -1 || is_on_off == 0) {
                    PreferenceUtils.putInt2(activity,
                            "personalinfo", "is_on_off", 1);
                    Drawable btnDrawable = resource
                            .getDrawable(R.drawable.off_image);
                    activity.onOffImage
                            .setBackgroundDrawable(btnDrawable);
                } else {
                    PreferenceUtils.putInt2(activity,
                            "personalinfo", "is_on_off", 0);
                    Drawable btnDrawable = resource
                            .getDrawable(R.drawable.on_image);
                    activity.onOffImage
                            .setBackgroundDrawable(btnDrawable);
                }
                break;
            // The check_update id opens UpdatePassword; the version check is on
            // check_update_relativelayout.
            case R.id.check_update:
                activity.startActivity(new Intent(activity,
                        UpdatePassword.class));
                break;
            case R.id.disturb_relativelayout:
                activity.startActivity(new Intent(activity,
                        AvoidDisturbTabActivity.class));
                break;
            case R.id.user_manager_relativelayout:
                activity.startActivity(new Intent(activity,
                        FreeAddressBookActivity.class));
                break;
            case R.id.accounts_relativelayout:
                activity.startActivity(new Intent(activity,
                        CountManageActivity.class));
                break;
            // Taps on views without a case here do nothing.
            default:
                break;
        }
    }
}
