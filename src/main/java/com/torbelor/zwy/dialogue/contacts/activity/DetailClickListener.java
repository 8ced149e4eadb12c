/*
 * Handles clicks on the contact detail screen. Only the send_message view does anything, calling
 * send, and every click is ignored while the screen's member is null.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.View;

import com.torbelor.android.R;

class DetailClickListener implements android.view.View.OnClickListener {
		final ContactsDetailActivity activity;

		DetailClickListener(ContactsDetailActivity contactsdetailactivity) {
			activity = contactsdetailactivity;
		}

		@Override
		public void onClick(View view) {
			if (activity.member == null) {
				return;
			}

			switch (view .getId()){
				default:
					
					break;
				case R.id.send_message:
					activity.send();
					break;
			}
			


		}

	}
