/*
 * Reads and edits the device's system contacts and call log through ContentResolver, not through
 * the app's own database. insertContact creates an empty raw contact and then attaches name and
 * mobile data rows to it. updateContact either rewrites those data rows in place or deletes the
 * contact's raw contacts and calls insertContact to recreate it. getContacts walks the aggregated
 * contacts with one phone query per contact, and getCallLogs collapses the call history to one
 * entry per number.
 */
package com.torbelor.zwy.module.database;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.entity.ContactDataBaen;
import com.torbelor.zwy.entity.PhoneDateBean;
import com.torbelor.zwy.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("InlinedApi")
public class ContactDao {

	private static ContactDao instance;

	private ContactDao() {

	}

	/**
	 * Lazily created shared instance; the class keeps no other state.
	 */
	public static ContactDao getInstance() {
		if (instance == null) {
			instance = new ContactDao();
		}
		return instance;
	}

	/**
	 * 根据联系人id更新对应联系人
	 * 
	 * @param context
	 * @param contactId
	 * @param name
	 * @param mobile
	 * @param isOverwrite
	 * @return
	 */
	public int updateContact(Context context, long contactId, String name,
			String mobile, boolean isOverwrite) {

		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues();

		// Adds up the rows changed across the steps: name rows updated, phone rows updated, or 1
		// when a replacement contact was created.
		int rowCount = 0;

		if (StringUtils.isNotEmpty(name)) {
			values.clear();
			// Only the given name is set, on every StructuredName data row of the contact.
			values.put(StructuredName.GIVEN_NAME, name);
			rowCount = rowCount
					+ contentResolver.update(
							android.provider.ContactsContract.Data.CONTENT_URI,
							values, ContactsContract.Data.CONTACT_ID + "=?"
									+ " AND " + Data.MIMETYPE + "=?",
							new String[] { String.valueOf(contactId),
									StructuredName.CONTENT_ITEM_TYPE });
			values.clear();
		}

		if (StringUtils.isNotEmpty(mobile)) {
			if (isOverwrite) {
				// Overwrite sets the same number on every phone data row of the contact.
				values.put(Phone.NUMBER, mobile);
				rowCount = rowCount
						+ contentResolver
								.update(android.provider.ContactsContract.Data.CONTENT_URI,
										values,
										ContactsContract.Data.CONTACT_ID
												+ "=?"
												+ " AND "
												+ Data.MIMETYPE + "=?",
										new String[] {
												String.valueOf(contactId),
												Phone.CONTENT_ITEM_TYPE });
			} else {
				// Without overwrite, every raw contact of the contact is deleted and a new contact
				// is inserted with the given name and mobile. The result gets a new id and loses
				// all other fields. Nothing is recreated if the delete removed no rows.
				int delCount = contentResolver
						.delete(android.provider.ContactsContract.RawContacts.CONTENT_URI,
								ContactsContract.Data.CONTACT_ID + "=? ",
								new String[] { String.valueOf(contactId) });

				if (delCount != 0) {
					Uri insertUri = insertContact(context, name, mobile);
					if (insertUri != null) {
						rowCount++;
					}
				}
			}
		}
		return rowCount;
	}

	/**
	 * 新增一个联系人
	 * 
	 * @param context
	 * @param name
	 * @param mobile
	 * @return
	 */
	public Uri insertContact(Context context, String name, String mobile) {
		ContentResolver contentResolver = context.getContentResolver();

		ContentValues values = new ContentValues();

		/**
		 * 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
		 * 这时后面插入data表的依据，只有执行空值插入，才能使插入的联系人在通讯录里面可见
		 */
		Uri rawContactUri = contentResolver.insert(
				RawContacts.CONTENT_URI, values);
		// parseId reads the new raw contact id from the end of the returned URI; the name and
		// phone rows below are linked to it through RAW_CONTACT_ID.
		long rawContactId = ContentUris.parseId(rawContactUri);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawContactId);

		/**
		 * 往rawContactId这个空记录插入姓名
		 */
		// 内容类型
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);

		values.put(StructuredName.GIVEN_NAME, name);
		// 向联系人ContentProvider中插入数据
		contentResolver.insert(
				android.provider.ContactsContract.Data.CONTENT_URI, values);

		values.clear();
		values.put(Phone.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, mobile);
		// 设置联系人的电话类别为移动电话
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		// 向联系人ContentProvider中插入数据
		Uri insertUri = contentResolver.insert(
				android.provider.ContactsContract.Data.CONTENT_URI, values);

		// Returns the URI of the phone data row, so a non-null result means the number was stored;
		// updateContact counts on that.
		return insertUri;
	}

	/**
	 * 获取通讯录
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList getContacts(Context context) {
		ArrayList ContactData = new ArrayList();

		// Holds contact ids already added, so a repeated id from the cursor is skipped.
		ArrayList alreadyExists = new ArrayList();

		String[] projection = new String[] { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.SORT_KEY_PRIMARY,
				ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
				ContactsContract.Contacts.SORT_KEY_ALTERNATIVE,
				ContactsContract.Contacts.PHOTO_ID };

		Cursor cursor1 = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, projection, null, null,
				ContactsContract.Contacts.SORT_KEY_ALTERNATIVE);

		while (cursor1.moveToNext()) {
			int contract_id = cursor1.getInt(cursor1
					.getColumnIndex(ContactsContract.Contacts._ID));

			if (!alreadyExists.contains(contract_id)) {
				ContactDataBaen personModle = new ContactDataBaen();

				personModle
						.setAlpha(cursor1
								.getString(cursor1
										.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY)));

				personModle.setContactId(contract_id);

				personModle
						.setContactName(cursor1
								.getString(cursor1
										.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)));

				personModle
						.setContactSort(cursor1
								.getString(cursor1
										.getColumnIndex(ContactsContract.Contacts.SORT_KEY_ALTERNATIVE)));

				personModle
						.setContactPhotoId(cursor1.getInt(cursor1
								.getColumnIndex(ContactsContract.Contacts.PHOTO_ID)));

				// 获取phone
				ContentResolver cr = context.getContentResolver();

				ArrayList<PhoneDateBean> listPhon = new ArrayList<PhoneDateBean>();

				String[] callData = new String[] { Phone.NUMBER, Phone.TYPE };

				String phoneNumberWhere = Phone.CONTACT_ID + " = "
						+ contract_id;

				// One extra query per contact collects all of its numbers with their phone types.
				Cursor cs = cr.query(Phone.CONTENT_URI, callData,
						phoneNumberWhere, null, null);
				for (int i = 0; i < cs.getCount(); i++) {
					cs.moveToPosition(i);
					listPhon.add(new PhoneDateBean(cs.getString(cs
							.getColumnIndex(Phone.NUMBER)), cs.getInt(cs
							.getColumnIndex(Phone.TYPE))));
				}
				personModle.setContactPhoneListDate(listPhon);
				cs.close();

				ContactData.add(personModle);
				alreadyExists.add(contract_id);
			}
		}
		cursor1.close();

		return ContactData;
	}

	/**
	 * 获取通话记录
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList getCallLogs(Context context) {

		// Newest first. Rows with the same number share one CallData, the newest call's; each
		// repeat raises its count.
		Map hashMap = new HashMap();
		ArrayList callLogs = new ArrayList();
		ContentResolver resolver = context.getContentResolver();
		Cursor cs = resolver.query(CallLog.Calls.CONTENT_URI, new String[] {
				CallLog.Calls.NUMBER, android.provider.CallLog.Calls.CACHED_NAME,
				android.provider.CallLog.Calls.TYPE, android.provider.CallLog.Calls.DATE,
				android.provider.CallLog.Calls.DURATION },
				null,
				null,
				android.provider.CallLog.Calls.DATE + " DESC");
		for (int i = 0; i < cs.getCount(); i++) {
			CallData call = new CallData();
			cs.moveToPosition(i);
			String number = cs.getString(0);
			// 把电话号码存入对象
			call.setNumber(number);
			// 把姓名存入对象
			call.setName(cs.getString(1));
			// 把通话类型存入（已接、未接等）
			call.setType(cs.getInt(2));
			// 把通话日期及时间转变成正常格式
			SimpleDateFormat date = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

			// DATE holds milliseconds since the epoch and is formatted in the device's default
			// time zone.
			call.setDate(date.format(new Date(Long.parseLong(cs.getString(3)))));

			// 把通话时长存入对象中，单位为秒
			call.setPhoneTime(cs.getInt(4));

			// For a repeated number, the freshly filled call is dropped and the stored entry's
			// count is raised; the put leaves that same object in place.
			if (hashMap.containsKey(number)) {
				CallData calldata = (CallData) hashMap.get(number);
				calldata.setCount(calldata.getCount() + 1);
				call = calldata;
				hashMap.put(number, call);
			} else {
				hashMap.put(number, call);
				callLogs.add(call);
			}
		}
		cs.close();

		return callLogs;
	}
}
