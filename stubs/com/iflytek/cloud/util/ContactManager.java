package com.iflytek.cloud.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

/**
 * 语音云 SDK 的替身：读出手机通讯录中的联系人姓名（每行一个），供上传为识别词表。
 * 在后台线程查询，结果在主线程上交给监听器；读不到时交出空串。
 */
public class ContactManager {

	public interface ContactListener {

		void onContactQueryFinish(String contactInfos, boolean changeFlag);
	}

	private final Context context;

	private final ContactListener listener;

	private ContactManager(Context context, ContactListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public static ContactManager createManager(Context context, ContactListener listener) {
		return new ContactManager(context, listener);
	}

	public void asyncQueryAllContactsName() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final StringBuilder names = new StringBuilder();
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
							new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
					while (cursor != null && cursor.moveToNext()) {
						String name = cursor.getString(0);
						if (name != null && name.length() > 0) {
							names.append(name).append('\n');
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							// changeFlag is always true here, whereas the iFlytek SDK sets it only
							// when the contacts changed since the last query.
							listener.onContactQueryFinish(names.toString(), true);
						}
					}
				});
			}
		}).start();
	}
}
