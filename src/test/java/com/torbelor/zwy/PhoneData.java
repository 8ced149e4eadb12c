/*
 * Gives every phone-data helper one shared PhoneProviders instance: register creates it once,
 * attaches it under all its authorities and hands it to Robolectric's content resolver, and later
 * calls find it again through the sms authority. Each add method goes through context(), so it
 * registers the provider itself if the application has not, then writes rows through the ordinary
 * ContentResolver API.
 */
package com.torbelor.zwy;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.torbelor.stub.PhoneProviders;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * 测试用：登记手机联系人、通话记录、短信 provider 的替身（stubs 的 PhoneProviders），并往里加数据。
 * 应用类 TestGlobalApp 在应用启动前调用 register，测试里直接用 addContact / addCall / addSms。
 * SmsManagerShadow 在 robolectric.properties 里对所有测试生效（SmsManager 的默认实例只建一次）。
 */
public final class PhoneData {

	private PhoneData() {
	}

	/** 登记替身（已登记时返回已有的那个） */
	public static PhoneProviders register(Context context) {
		// Looking up the sms authority is enough to detect an earlier registration, since every
		// authority of the stub is registered with the same instance.
		Object old = ShadowContentResolver.getProvider(Uri.parse("content://sms"));
		if (old instanceof PhoneProviders) {
			return (PhoneProviders) old;
		}
		PhoneProviders p = new PhoneProviders();
		android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
		// Android reads a semicolon-separated authority string as several authorities, so
		// attachInfo sees all of them at once.
		info.authority = String.join(";", PhoneProviders.AUTHORITIES);
		p.attachInfo(context, info);
		for (String a : PhoneProviders.AUTHORITIES) {
			// Each authority is also registered on its own so queries on any of them reach this
			// one provider.
			ShadowContentResolver.registerProviderInternal(a, p);
		}
		return p;
	}

	private static Context context() {
		Context c = RuntimeEnvironment.getApplication();
		register(c);
		return c;
	}

	/** 像手机通讯录那样加一个联系人（一个姓名行和若干手机号行），返回联系人 id */
	public static long addContact(String name, String... numbers) {
		Context c = context();
		// The raw contact is inserted with no values just to obtain its id, parsed from the
		// returned row URI; the name and numbers are attached to it as data rows.
		long raw = ContentUris.parseId(c.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		v.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		c.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
		// With no numbers only the name row is written.
		for (String n : numbers) {
			// The same ContentValues is cleared and refilled for each number.
			v.clear();
			v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
			v.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, n);
			// Every number is stored as a mobile number.
			v.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			c.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
		}
		return raw;
	}

	/** 加一条通话记录（type 为 CallLog.Calls.INCOMING_TYPE 等），date 为毫秒 */
	public static void addCall(String number, String name, int type, long date, int seconds) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, date);
		v.put(CallLog.Calls.DURATION, seconds);
		context().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** 加一条短信（type 1 收到、2 发出），返回它所在会话的 id */
	public static int addSms(String address, String body, int type, boolean read, long date) {
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("body", body);
		v.put("type", type);
		// The read flag is stored as 1 or 0.
		v.put("read", read ? 1 : 0);
		v.put("date", date);
		Context c = context();
		// The URI returned by insert is queried for the new row's thread_id.
		Cursor cursor = c.getContentResolver().query(c.getContentResolver().insert(Uri.parse("content://sms"), v),
				new String[] { "thread_id" }, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			// The cursor is closed even when reading the id throws.
			cursor.close();
		}
	}

	/**
	 * Robolectric 的 SmsManager 在拆分长短信（divideMessage）时要向短信服务要默认卡号，而服务没有：
	 * 这里给出卡号，发出的短信仍由 ShadowSmsManager 记下（getLastSentMultipartTextMessageParams）
	 */
	@Implements(SmsManager.class)
	public static class SmsManagerShadow extends ShadowSmsManager {
		@Implementation
		protected int getSubscriptionId() {
			// A fixed subscription id of 1 is returned without asking the missing service.
			return 1;
		}
	}
}
