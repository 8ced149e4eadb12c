/*
 * Shows the ZwyContact passed in the "zwycontact" extra as read-only details, and turns the
 * screen's buttons into actions on it: an in-app message, an SMS thread, or a phone call to the
 * mobile or cornet number. onCreate fills the text views and decides whether the in-app message
 * button appears. It then makes this activity the click listener of every button and finally
 * disables all fields. onClick dispatches on the view id.
 */
package com.torbelor.zwy.module.zwy_address_book.zwycontact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.BaseActivity;
import com.torbelor.zwy.dialogue.msg.activity.ConversationDetailActivity;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.module.zwy_address_book.sms_single.sms.ThreadDetailListActivity;
import com.torbelor.zwy.utils.AppUtils;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;

public class AddressBookDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView personNameText, departmentText, phoneText, dutyText, phoneCornetText;
    private Button sendButton;
    ZwyContact contact;
    private Intent callIntent;

    /**
     * Makes the shared detail-and-edit layout view-only: every field is disabled, the phone field
     * is also made unfocusable, and the title's edit area is removed from the layout with GONE.
     */
    private void disableEditing() {

        personNameText.setEnabled(false);
        departmentText.setEnabled(false);
        phoneText.setEnabled(false);
        phoneText.setFocusable(false);
        dutyText.setEnabled(false);
        phoneCornetText.setEnabled(false);

        findViewById(R.id.title_edit_layout).setVisibility(View.GONE);

    }

    /**
     * 跳转到发消息界面
     */
    private void send() {
        // Copies the contact's avatar, eccode, member id, mobile and name into a ZwyMember that
        // stands for the receiver.
        ZwyMember receiver = new ZwyMember();
        receiver.setAvatar(contact.getAvatar());
        receiver.setEccode(contact.getEccode());
        receiver.setMemberId(contact.getMemberid());
        receiver.setMemberMobile(contact.getMoblie());
        receiver.setMemberName(contact.getName());
        Intent intent = new Intent(AddressBookDetailActivity.this, ConversationDetailActivity.class);
        ArrayList list = new ArrayList();
        // The recipient list holds the signed-in user first, looked up by their own phone and
        // eccode, and the receiver second.
        PersonalInfo self = app.databaseHelper.getPersonalInfo();
        list.add(app.databaseHelper.findMember(self.getPhone(), self.getEccode()));
        list.add(receiver);
        intent.putExtra("recivelist", list);
        startActivity(intent);
        // Because this screen finishes here, pressing Back in the conversation skips this detail
        // screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        // With no contact loaded, every click is ignored.
        if (contact != null) {
            switch (v.getId()) {
                case R.id.send_message:
                case R.id.send_message_button:
                    // The two ids share a case but act differently: send_message opens the in-app
                    // conversation, while send_message_button opens the SMS thread for this mobile
                    // number.
                    if (v.getId() == R.id.send_message) {
                        send();
                    } else {
                        callIntent = new Intent(this, ThreadDetailListActivity.class);
                        callIntent.putExtra("phone", contact.getMoblie());
                        callIntent.putExtra("name", contact.getName());
                        startActivity(callIntent);
                    }
                    break;
                case R.id.phone_callbtn:
                case R.id.make_call_button:
                    // ACTION_CALL dials straight away without showing the dialer, which requires
                    // the CALL_PHONE permission.
                    callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getMoblie()));
                    startActivity(callIntent);
                    break;
                case R.id.phone_callbtn_cornet:
                case R.id.make_call_button_cornet:
                    // A contact without a cornet number makes both cornet buttons do nothing.
                    if (!StringUtils.isEmpty(contact.getCornet())) {
                        callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getCornet()));
                        startActivity(callIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_and_edit);
        contact = (ZwyContact) getIntent().getSerializableExtra("zwycontact");
        // Callers must put a ZwyContact under "zwycontact"; its name becomes the screen title.
        AppUtils.setTitleText(this, contact.getName());
        AppUtils.bindBackButtons(this);
        personNameText = (TextView) findViewById(R.id.person_name_text);
        departmentText = (TextView) findViewById(R.id.department_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        dutyText = (TextView) findViewById(R.id.duty_text);
        personNameText.setText(contact.getName());
        phoneCornetText = (TextView) findViewById(R.id.phone_text_cornet);
        if (StringUtils.isEmpty(contact.getGroupname())) {
            departmentText.setText("");
        } else {
            departmentText.setText(contact.getGroupname());
        }

        phoneText.setText(contact.getMoblie());
        // An empty job name shows a fixed placeholder text instead of a blank field.
        if (StringUtils.isEmpty(contact.getJobname())) {
            dutyText.setText("未分配");
        } else {
            dutyText.setText(contact.getJobname());
        }
        sendButton = (Button) findViewById(R.id.send_message);
        // The in-app message button becomes visible only for contacts whose isEc equals 1 and
        // whose mobile differs from the user's own phone; otherwise it keeps the visibility set in
        // the layout.
        if (contact.getIsEc() == 1 && !contact.getMoblie().equals(app.databaseHelper.getPersonalInfo().getPhone())) {
            sendButton.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.send_message_button).setOnClickListener(this);
        findViewById(R.id.make_call_button).setOnClickListener(this);

        findViewById(R.id.phone_callbtn).setOnClickListener(this);

        findViewById(R.id.phone_callbtn_cornet).setOnClickListener(this);

        findViewById(R.id.make_call_button_cornet).setOnClickListener(this);

        sendButton.setOnClickListener(this);

        disableEditing();
    }

}
