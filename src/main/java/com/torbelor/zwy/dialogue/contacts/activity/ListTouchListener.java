/*
 * Each time a finger lifts from the contacts list, schedules the delayed strip rebuild; returning
 * false leaves the event to the list, so scrolling and item clicks still work.
 */
package com.torbelor.zwy.dialogue.contacts.activity;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements android.view.View.OnTouchListener {
	 
		final SelectContactsActivity activity;

		ListTouchListener(SelectContactsActivity selectcontactsactivity) {
			activity = selectcontactsactivity;
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {
			if (motionevent.getAction() == MotionEvent.ACTION_UP) {
				activity.refreshAdapterDelayed();
			}
			return false;
		}

	 
	
}
