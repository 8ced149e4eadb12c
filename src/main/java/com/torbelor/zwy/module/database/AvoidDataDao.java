/*
 * Stores and reads the call and SMS blocking tables in a SQLite database passed in by the caller,
 * and turns a phone number into a display name. Block-list entries are keyed by phone plus type.
 * Each blocked SMS is written to a record table and also summarised in an index table that holds
 * one row per phone with a running count, latest date and snippet. saveAvoidedSms keeps the two
 * tables in step, and deleteAvoidedSms clears them together. Name lookup asks the system contacts
 * provider first, then falls back to an enterprise member table whose name comes from the stored
 * personal info.
 */
package com.torbelor.zwy.module.database;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.ContactsContract;

import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.entity.AvoidSmsInfo;
import com.torbelor.zwy.entity.AvoidSmsSummary;
import com.torbelor.zwy.entity.CallData;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AvoidDataDao {
	/**
	 * Single shared instance, created on the first getInstance call; the class keeps no other
	 * state.
	 */
	private static AvoidDataDao instance;

	private AvoidDataDao() {}

	public static AvoidDataDao getInstance() {
		if (instance == null) {
			instance = new AvoidDataDao();
		}
		return instance;
	}

	/**
	 * Returns the contact name for a number, or null when phone is empty or neither source has a
	 * match. The system contacts are searched first; only when they return no rows is the
	 * enterprise member table consulted.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public String findContactName(Context context, String phone, SQLiteDatabase db) {
		String name = null;
		if (StringUtils.isEmpty(phone)) {
			return name;
		}
		// Drops the +86 country prefix so both sources see the bare number, e.g. "+8613812345678"
		// becomes "13812345678".
		if (phone.startsWith("+86")) {
			phone = phone.substring(3, phone.length());
		}
		Cursor cursor;
		// 模糊查询
		if (phone.length() >= 11) {
			// Numbers of 11 or more characters are matched loosely: every non-space character is
			// preceded by a % wildcard and one more is appended. For example "138 1234 5678"
			// becomes "%1%3%8%1%2%3%4%5%6%7%8%", so stored numbers with separators or prefixes
			// still match. Shorter numbers must match exactly.
			StringBuilder sb = new StringBuilder();
			int length = phone.length();
			for (int j = 0; j < length; j++) {
				char ch = phone.charAt(j);
				if (ch != ' ') {
					sb.append("%" + ch);
				}
			}
			sb.append("%");
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE },
					ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?", new String[] { sb.toString() }, null);
		} else {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE },
					ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { phone }, null);
		}
		// When several contacts match, only the first row's alternative display name is used; a
		// null name leaves the result null.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String Pname = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE));
			if (Pname != null) {
				name = Pname;
			}
		} else {
			// 通讯录中未找到时，查询企业成员表
			PersonalInfo p = PersonalDataDao.getInstance().loadPersonalInfo(db);
			// The member table is queried only if the record table has a row for the user's
			// eccode. Its name is "member_" plus that eccode, and it is matched on membermobile
			// using the number with +86 already removed.
			if (hasEcRecord((new StringBuilder(String.valueOf(p.getEccode()))).toString(), db)) {
				ArrayList list = loadMembers("member_" + p.getEccode(), phone, db);
				if (list != null && list.size() > 0) {
					name = ((ZwyMember) list.get(0)).getMemberName();
				}
			}
		}
		// Closed on both branches; the member-table fallback opens and closes its own cursors.
		cursor.close();
		return name;
	}

	/**
	 * 加载拦截名单数据
	 * 
	 * @param db
	 * @return
	 */
	public List loadAvoidList(SQLiteDatabase db) {
		// Returns every row of avoidlisttable as an AvoidPerson, or an empty list when the table
		// has no rows.
		List list = new ArrayList();
		Cursor cursor = db.rawQuery("select * from avoidlisttable", null);
		while (cursor.moveToNext()) {
			AvoidPerson avoidPerson = new AvoidPerson();
			avoidPerson.setName(cursor.getString(cursor.getColumnIndex("name")));
			avoidPerson.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			avoidPerson.setType(cursor.getString(cursor.getColumnIndex("type")));
			list.add(avoidPerson);
		}
		cursor.close();
		return list;
	}

	/**
	 * A null argument is ignored. No duplicate check is made here, so findAvoidPerson can be used
	 * to test for an existing phone/type pair.
	 */
	public void saveAvoidPerson(AvoidPerson avoidPerson, SQLiteDatabase db) {
		if (avoidPerson != null) {
			ContentValues values = new ContentValues();
			values.put("name", avoidPerson.getName());
			values.put("phone", avoidPerson.getPhone());
			values.put("type", avoidPerson.getType());
			db.insert("avoidlisttable", null, values);
		}
	}

	/**
	 * Removes every stored message for the phone and its summary row together, so the index never
	 * counts messages that are gone. An empty phone does nothing, and exceptions from either
	 * delete are caught and ignored.
	 */
	public void deleteAvoidedSms(String phone, SQLiteDatabase db) {
		if (!StringUtils.isEmpty(phone)) {
			try {
				String deletePhone = "phone = ?";
				db.delete("avoidedsmsrecordtable", deletePhone, new String[] { phone });
				db.delete("avoidedsmsrecordindextable", deletePhone, new String[] { phone });
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 删除被拦截电话
	 * 
	 * @param phone
	 * @param date
	 * @param db
	 */
	public void deleteAvoidedPhoneRecord(String phone, String date, SQLiteDatabase db) {
		// Only rows whose phone and date strings both equal the arguments exactly are deleted.
		String where = "phone = ? and date = ?";
		String[] args = { phone, date };
		db.delete("avoidedphonerecordtable", where, args);
	}

	/**
	 * Appends a blocked-call row; repeated calls from the same number each get their own row.
	 */
	public void saveAvoidedPhoneRecord(String name, String phone, String date, SQLiteDatabase db) {
		db.execSQL("insert into avoidedphonerecordtable(name, phone, date) values(?,?,?)",
				new Object[] { name, phone, date });
	}

	/**
	 * 保存被拦截短信
	 * 
	 * @param name
	 * @param phone
	 * @param date
	 * @param smsSummary
	 * @param smsContent
	 * @param db
	 */
	public void saveAvoidedSms(String name, String phone, String date, String smsSummary, String smsContent,
			SQLiteDatabase db) {
		// The full message goes into the record table first; the index row for the phone is then
		// updated or created.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		values.put("date", date);
		values.put("snippet", smsSummary);
		values.put("content", smsContent);
		db.insert("avoidedsmsrecordtable", null, values);

		// The index table is expected to hold at most one row per phone; only the first one found
		// is read and updated.
		String where = "phone = ?";
		Cursor cursor = db.query("avoidedsmsrecordindextable", null, where, new String[] { phone }, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// An existing summary is incremented and its name, date and snippet are replaced with
			// this message's values, e.g. count 3 becomes 4.
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			ContentValues contentValues = new ContentValues();
			contentValues.put("phone", phone);
			contentValues.put("name", name);
			contentValues.put("count", count + 1);
			contentValues.put("date", date);
			contentValues.put("snippet", smsSummary);
			db.update("avoidedsmsrecordindextable", contentValues, "phone = ?", new String[] { phone });
		} else {
			// The first blocked message from a phone starts its summary at count 1.
			ContentValues contentValues = new ContentValues();
			contentValues.put("phone", phone);
			contentValues.put("name", name);
			contentValues.put("count", Integer.valueOf(1));
			contentValues.put("date", date);
			contentValues.put("snippet", smsSummary);
			db.insert("avoidedsmsrecordindextable", null, contentValues);
		}
		cursor.close();
	}

	/**
	 * 查询被拦截电话记录
	 * 
	 * @param db
	 * @return
	 */
	public List loadAvoidedPhoneRecords(SQLiteDatabase db) {
		// Returns all blocked-call rows in the order the query yields them, since no ordering is
		// given.
		List list = new ArrayList();
		Cursor rcCursor = db.query("avoidedphonerecordtable", null, null, null, null, null, null);
		while (rcCursor.moveToNext()) {
			CallData cData = new CallData();
			cData.setName(rcCursor.getString(rcCursor.getColumnIndex("name")));
			cData.setNumber(rcCursor.getString(rcCursor.getColumnIndex("phone")));
			cData.setDate(rcCursor.getString(rcCursor.getColumnIndex("date")));
			list.add(cData);
		}
		rcCursor.close();
		return list;
	}

	/**
	 * 查询拦截短信
	 * 
	 * @param phone
	 * @param db
	 * @return
	 */
	public List<AvoidSmsInfo> loadAvoidedSms(String phone, SQLiteDatabase db) {
		// Returns null for an empty phone, but an empty list for a valid phone with no messages.
		List<AvoidSmsInfo> list = null;
		if (!StringUtils.isEmpty(phone)) {
			list = new ArrayList<AvoidSmsInfo>();
			Cursor smsCursor = db.query("avoidedsmsrecordtable", null, "phone = ?", new String[] { phone }, null, null,
					null);
			while (smsCursor.moveToNext()) {
				AvoidSmsInfo smsInfo = new AvoidSmsInfo();
				smsInfo.setName(smsCursor.getString(smsCursor.getColumnIndex("name")));
				smsInfo.setPhone(smsCursor.getString(smsCursor.getColumnIndex("phone")));
				smsInfo.setDate(smsCursor.getString(smsCursor.getColumnIndex("date")));
				smsInfo.setSnippet(smsCursor.getString(smsCursor.getColumnIndex("snippet")));
				smsInfo.setContent(smsCursor.getString(smsCursor.getColumnIndex("content")));
				list.add(smsInfo);
			}
			smsCursor.close();
		}
		return list;
	}

	/**
	 * 删除拦截人员
	 * 
	 * @param phone
	 * @param type
	 * @param db
	 */
	public void deleteAvoidPerson(String phone, String type, SQLiteDatabase db) {
		// Deletes only entries matching both phone and type, so the same number can stay listed
		// under another type.
		String where = "phone = ? and type = ?";
		String[] args = { phone, type };
		db.delete("avoidlisttable", where, args);
	}

	/**
	 * The phone is trimmed before matching but type is not. The result is built from the first
	 * matching row, or is null when phone is empty or nothing matches.
	 */
	public AvoidPerson findAvoidPerson(String phone, String type, SQLiteDatabase db) {
		AvoidPerson avoidPerson = null;
		if (!StringUtils.isEmpty(phone)) {
			String where = "phone = ? and type = ?";
			String[] args = { phone.trim(), type };
			Cursor cursor = db.query("avoidlisttable", null, where, args, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				avoidPerson = new AvoidPerson();
				avoidPerson.setName(cursor.getString(cursor.getColumnIndex("name")));
				avoidPerson.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				avoidPerson.setType(cursor.getString(cursor.getColumnIndex("type")));
			}
			cursor.close();
		}
		return avoidPerson;
	}

	/**
	 * One summary per index-table row, with count being the number of messages recorded by
	 * saveAvoidedSms.
	 */
	public List<AvoidSmsSummary> loadAvoidedSmsSummaries(SQLiteDatabase db) {
		List list = new ArrayList();
		Cursor smsCursor = db.query("avoidedsmsrecordindextable", null, null, null, null, null, null);
		while (smsCursor.moveToNext()) {
			AvoidSmsSummary smsSummary = new AvoidSmsSummary();
			smsSummary.setName(smsCursor.getString(smsCursor.getColumnIndex("name")));
			smsSummary.setPhone(smsCursor.getString(smsCursor.getColumnIndex("phone")));
			smsSummary.setCount(smsCursor.getInt(smsCursor.getColumnIndex("count")));
			smsSummary.setDate(smsCursor.getString(smsCursor.getColumnIndex("date")));
			smsSummary.setSnippet(smsCursor.getString(smsCursor.getColumnIndex("snippet")));
			list.add(smsSummary);
		}
		smsCursor.close();
		return list;
	}

	/**
	 * True when at least one record row has this eccode; the cursor is closed on both paths.
	 */
	public boolean hasEcRecord(String eccode, SQLiteDatabase db) {
		String ec_sql = "select * from record where eccode=?";
		Cursor ec_cursor = db.rawQuery(ec_sql, new String[] { eccode });
		if (ec_cursor.getCount() > 0) {
			ec_cursor.close();
			return true;
		} else {
			ec_cursor.close();
			return false;
		}
	}

	/**
	 * Returns members whose membermobile equals mobile exactly, or an empty list when none match.
	 */
	public ArrayList<ZwyMember> loadMembers(String tableName, String mobile, SQLiteDatabase db) {
		ArrayList<ZwyMember> list = new ArrayList<ZwyMember>();

		Cursor cursor = db.query(tableName, null, "membermobile = ?", new String[] { mobile }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZwyMember member = new ZwyMember();
				member.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
				member.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
				member.setJobName(cursor.getString(cursor.getColumnIndex("jobname")));
				member.setMemberMobile(cursor.getString(cursor.getColumnIndex("membermobile")));
				list.add(member);
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Matches on cornet instead of mobile, and stores the cornet value in each member's
	 * memberMobile field.
	 */
	public ArrayList<ZwyMember> loadMembersByCornet(String tableName, String cornet, SQLiteDatabase db) {
		ArrayList<ZwyMember> list = new ArrayList<ZwyMember>();

		Cursor cursor = db.query(tableName, null, "cornet = ?", new String[] { cornet }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZwyMember member = new ZwyMember();
				member.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
				member.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
				member.setJobName(cursor.getString(cursor.getColumnIndex("jobname")));
				member.setMemberMobile(cursor.getString(cursor.getColumnIndex("cornet")));
				list.add(member);
			}
		}
		cursor.close();
		return list;
	}
}
