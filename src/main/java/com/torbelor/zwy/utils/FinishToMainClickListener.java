/*
 * Click handler that finishes the given activity. When that activity is one of seven listed
 * screens it also starts MainTabActivity; for any other activity it only finishes.
 */
package com.torbelor.zwy.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torbelor.zwy.dialogue.main.activity.DialogueMainTabActivity;
import com.torbelor.zwy.dialogue.msg.activity.RecentlyMessageActivity;
import com.torbelor.zwy.module.mailbox.MaiboxTransactionActivity;
import com.torbelor.zwy.module.mailbox.MailboxActivity;
import com.torbelor.zwy.module.mian.MainTabActivity;
import com.torbelor.zwy.module.office.WorkActivity;
import com.torbelor.zwy.module.office.WorkTransactionActivity;
import com.torbelor.zwy.module.schedule.activity.ScheduleMain;

class FinishToMainClickListener implements View.OnClickListener {
    private final Activity activity;

    FinishToMainClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish only marks the activity to close, so it can still start MainTabActivity on the
        // following lines.
        activity.finish();
        // Matched with instanceof, so subclasses of these seven screens also route to the main
        // tabs.
        if (this.activity instanceof RecentlyMessageActivity ||
                this.activity instanceof WorkTransactionActivity ||
                this.activity instanceof MaiboxTransactionActivity ||
                this.activity instanceof ScheduleMain ||
                this.activity instanceof DialogueMainTabActivity ||
                this.activity instanceof WorkActivity ||
                this.activity instanceof MailboxActivity) {
            Intent intent = new Intent(activity, MainTabActivity.class);
            activity.startActivity(intent);
        }
    }
}
