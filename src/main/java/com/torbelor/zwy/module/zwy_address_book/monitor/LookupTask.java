/*
 * Looks up an outgoing number among stored members on a pool thread and reports to the floating
 * card. It reads a preference switch and opens AppDatabase into the shared
 * CustomLayout.contactStore. It queries the member table named after the user's eccode only when
 * that code is avoided and getTableCount for the table returns 1. Every path ends in either
 * message 1 (dismiss) or a call to onLookupResult.
 */
package com.torbelor.zwy.module.zwy_address_book.monitor;

import android.content.Context;

import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.module.database.AppDatabase;
import com.torbelor.zwy.utils.MessageUtils;
import com.torbelor.zwy.utils.PreferenceUtils;

import java.util.ArrayList;

class LookupTask implements Runnable {
    private final String phone;
    private final Context context;

    LookupTask(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void run() {
        // A stored 1 turns lookup off. A missing value reads as -1 and lets the lookup run.
        int is_on_off = PreferenceUtils.getInt2(context, "personalinfo",
                "is_on_off", -1);
        if (is_on_off == 1) {// 开关为1时不查询,直接关闭浮动窗口
            MessageUtils.sendMessage(CustomLayout.handler, 1, null);
        } else {
            // Each run replaces the shared store with a new AppDatabase.
            CustomLayout.contactStore = new AppDatabase(context);
            PersonalInfo personalInfo = CustomLayout.contactStore
                    .getPersonalInfo();
            boolean isAvoided = CustomLayout.contactStore.isAvoided(personalInfo.getEccode() + "");
            if (isAvoided && CustomLayout.contactStore.getTableCount("member_"
                    + personalInfo.getEccode()) == 1) {
                String phone = this.phone;
                // The country prefix is cut and the rest trimmed, so "+86 13800000000" becomes
                // "13800000000".
                if (this.phone.startsWith("+86")) {
                    phone = this.phone.substring(3, this.phone.length()).trim();
                }
                // Numbers of 8 or fewer characters are looked up as short numbers with
                // queryDialogueRecords; longer ones as mobiles with queryDialogueList.
                if (phone.length() <= 8) {
                    ArrayList memberList = CustomLayout.contactStore.queryDialogueRecords("member_"
                            + personalInfo.getEccode(), phone);
                    CustomLayout.onLookupResult(memberList);
                } else {
                    // A 17-character number starting with 125331 loses six characters, and a
                    // 16-character one starting with 12533 loses five, which leaves eleven
                    // characters in either case.
                    if (phone.length() == 17
                            && this.phone.substring(0, 6).equals("125331")) {
                        phone = this.phone.substring(6, this.phone.length())
                                .trim();
                    }
                    if (phone.length() == 16
                            && this.phone.substring(0, 5).equals("12533")) {
                        phone = this.phone.substring(5, this.phone.length())
                                .trim();
                    }
                    ArrayList dialogueList = CustomLayout.contactStore
                            .queryDialogueList("member_"
                                    + personalInfo.getEccode(),
                                    phone);
                    CustomLayout.onLookupResult(dialogueList);
                }
            } else {
                // When the eccode is not avoided, or the table count is not 1, the card is
                // dismissed without a query.
                MessageUtils.sendMessage(CustomLayout.handler, 1, null);
            }
        }
    }
}
