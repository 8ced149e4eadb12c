/*
 * 手机系统 provider 的替身：代替 Robolectric 所没有的联系人（com.android.contacts：raw_contacts、data、
 * data/phones、data/phones/filter/<号码>、contacts）、通话记录（call_log/calls）和短信
 * （sms、mms-sms/conversations、mms-sms/canonical-addresses）provider。数据放在内存里的 SQLite 中，
 * 只有应用读写的那些列；一个实例同时登记这四个 authority（测试的 PhoneData 在应用启动前登记它）。
 * 简化之处：每个联系人只有一个 raw contact（contact_id 与 raw_contact_id 相同），删除即真删；
 * 短信会话按地址建一个 canonical address，会话的 recipient_ids 就是它的 _id。
 */
package com.torbelor.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneProviders extends ContentProvider {

	public static final String[] AUTHORITIES = { "com.android.contacts", "call_log", "sms", "mms-sms" };

	static final String NAME_TYPE = "vnd.android.cursor.item/name";
	static final String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, contact_id INTEGER,"
				+ " mimetype TEXT, is_primary INTEGER DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT)");
		// 姓名行的显示名：有姓/名时由 姓+中间名+名 组成，否则用 data1
		db.execSQL("CREATE VIEW names AS SELECT raw_contact_id, CASE WHEN data2 IS NULL AND data3 IS NULL AND data5 IS NULL"
				+ " THEN data1 ELSE ifnull(data3,'')||ifnull(data5,'')||ifnull(data2,'') END AS name FROM data WHERE mimetype='"
				+ NAME_TYPE + "'");
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, n.name AS display_name, n.name AS display_name_alt,"
				+ " n.name AS sort_key, n.name AS sort_key_alt, NULL AS photo_id, r._id AS name_raw_contact_id,"
				+ " (SELECT count(*)>0 FROM data d WHERE d.raw_contact_id=r._id AND d.mimetype='" + PHONE_TYPE + "') AS has_phone_number"
				+ " FROM raw_contacts r LEFT JOIN (SELECT raw_contact_id, max(name) AS name FROM names GROUP BY raw_contact_id) n"
				+ " ON n.raw_contact_id=r._id WHERE r.deleted=0");
		db.execSQL("CREATE VIEW view_data AS SELECT d.*, c.display_name, c.display_name_alt, c.sort_key, c.sort_key_alt,"
				+ " c.photo_id, replace(replace(replace(d.data1,' ',''),'-',''),'+86','') AS plain_number"
				+ " FROM data d JOIN contacts c ON c._id=d.contact_id");
		db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, type INTEGER,"
				+ " date INTEGER, duration INTEGER DEFAULT 0, new INTEGER DEFAULT 1, numbertype INTEGER, numberlabel TEXT)");
		db.execSQL("CREATE TABLE canonical_addresses(_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
		db.execSQL("CREATE TABLE threads(_id INTEGER PRIMARY KEY AUTOINCREMENT, recipient_ids TEXT)");
		db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER,"
				+ " date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
				+ " status INTEGER DEFAULT -1, type INTEGER DEFAULT 1, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0)");
		// 会话列表（simple=true 时系统返回的列）：最新一条的时间和内容，条数，全部已读时 read=1
		db.execSQL("CREATE VIEW conversations AS SELECT t._id AS _id, t.recipient_ids AS recipient_ids,"
				+ " (SELECT max(date) FROM sms WHERE thread_id=t._id) AS date,"
				+ " (SELECT count(*) FROM sms WHERE thread_id=t._id) AS message_count,"
				+ " (SELECT body FROM sms WHERE thread_id=t._id ORDER BY date DESC, _id DESC LIMIT 1) AS snippet,"
				+ " (SELECT count(*)=0 FROM sms WHERE thread_id=t._id AND read=0) AS read,"
				+ " 0 AS type, 0 AS error, 0 AS has_attachment FROM threads t");
		return true;
	}

	/** 一个 URI 对应的表（查询用 view，改动用 table）和它自带的条件 */
	private static final class Target {
		String view;
		String table;
		String where;
		List<String> args = new ArrayList<String>();
	}

	private Target target(Uri uri) {
		Target t = new Target();
		List<String> seg = uri.getPathSegments();
		String a = uri.getAuthority();
		String first = seg.isEmpty() ? "" : seg.get(0);
		String second = seg.size() > 1 ? seg.get(1) : null;
		if ("com.android.contacts".equals(a) && "contacts".equals(first)) {
			t.view = "contacts";
		} else if ("com.android.contacts".equals(a) && "raw_contacts".equals(first)) {
			t.view = t.table = "raw_contacts";
		} else if ("com.android.contacts".equals(a) && "data".equals(first)) {
			t.view = "view_data";
			t.table = "data";
			if ("phones".equals(second)) {
				t.where = "mimetype='" + PHONE_TYPE + "'";
				if (seg.size() > 3 && "filter".equals(seg.get(2))) {
					// 按号码（去掉空格、横线和 +86）或姓名开头匹配
					String q = seg.get(3).replace(" ", "").replace("-", "").replace("+86", "");
					t.where += " AND (plain_number=? OR display_name LIKE ?)";
					t.args.add(q);
					t.args.add(seg.get(3) + "%");
				}
				second = seg.size() > 2 && !"filter".equals(seg.get(2)) ? seg.get(2) : null;
			}
		} else if ("call_log".equals(a) && "calls".equals(first)) {
			t.view = t.table = "calls";
		} else if ("sms".equals(a)) {
			t.view = t.table = "sms";
			int type = Arrays.asList("", "inbox", "sent", "draft", "outbox").indexOf(first);
			if (type > 0) {
				t.where = "type=" + type;
			} else {
				second = seg.isEmpty() ? null : first;
			}
		} else if ("mms-sms".equals(a) && "conversations".equals(first)) {
			t.view = "conversations";
			if (second != null) {
				// 删除一个会话即删除其中的短信
				t.table = "sms";
				t.where = "thread_id=?";
				t.args.add(second);
				second = null;
			}
		} else if ("mms-sms".equals(a) && "canonical-addresses".equals(first)) {
			t.view = "canonical_addresses";
		} else {
			throw new IllegalArgumentException("unknown uri " + uri);
		}
		if (second != null) {
			t.where = (t.where == null ? "" : t.where + " AND ") + "_id=?";
			t.args.add(second);
		}
		return t;
	}

	private static String[] args(Target t, String selection, String[] selectionArgs, StringBuilder where) {
		List<String> all = new ArrayList<String>(t.args);
		if (t.where != null) {
			where.append("(").append(t.where).append(")");
		}
		if (selection != null && selection.trim().length() > 0) {
			where.append(where.length() > 0 ? " AND " : "").append("(").append(selection).append(")");
			if (selectionArgs != null) {
				all.addAll(Arrays.asList(selectionArgs));
			}
		}
		return all.toArray(new String[0]);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Target t = target(uri);
		if ("conversations".equals(t.view) && t.table != null) {
			t.where = "_id=?";
			t.table = null;
		}
		StringBuilder where = new StringBuilder();
		String[] a = args(t, selection, selectionArgs, where);
		Cursor c = db.query(t.view, projection, where.length() > 0 ? where.toString() : null, a, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// This stub gives null for every URI. The platform's contacts, call log and SMS providers
		// return a MIME type for the URIs they handle.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Target t = target(uri);
		ContentValues v = new ContentValues(values);
		long id;
		if ("raw_contacts".equals(t.table)) {
			id = db.insert("raw_contacts", "contact_id", v);
			db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=?", new Object[] { id });
		} else if ("data".equals(t.table)) {
			v.put("contact_id", v.getAsLong("raw_contact_id"));
			id = db.insert("data", null, v);
		} else if ("calls".equals(t.table)) {
			id = db.insert("calls", null, v);
		} else if ("sms".equals(t.table)) {
			if (t.where != null && t.where.startsWith("type=") && !v.containsKey("type")) {
				v.put("type", Integer.parseInt(t.where.substring(5)));
			}
			if (v.get("thread_id") == null) {
				v.put("thread_id", threadFor(v.getAsString("address")));
			}
			if (v.get("date") == null) {
				v.put("date", System.currentTimeMillis());
			}
			id = db.insert("sms", null, v);
		} else {
			throw new IllegalArgumentException("cannot insert into " + uri);
		}
		changed(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	/** 地址对应的会话，没有时新建（像系统的 getOrCreateThreadId） */
	private long threadFor(String address) {
		String plain = address == null ? "" : address.replace(" ", "");
		if (plain.startsWith("+86")) {
			plain = plain.substring(3);
		}
		long canonical = id("SELECT _id FROM canonical_addresses WHERE address=? OR address=?", plain, "+86" + plain);
		if (canonical < 0) {
			ContentValues c = new ContentValues();
			c.put("address", plain);
			canonical = db.insert("canonical_addresses", null, c);
		}
		long thread = id("SELECT _id FROM threads WHERE recipient_ids=?", String.valueOf(canonical));
		if (thread < 0) {
			ContentValues c = new ContentValues();
			c.put("recipient_ids", String.valueOf(canonical));
			thread = db.insert("threads", null, c);
		}
		return thread;
	}

	private long id(String sql, String... a) {
		Cursor c = db.rawQuery(sql, a);
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Target t = target(uri);
		if (t.table == null) {
			throw new IllegalArgumentException("cannot update " + uri);
		}
		StringBuilder where = new StringBuilder();
		String[] a = args(t, selection, selectionArgs, where);
		int n = db.update(t.table, values, where.length() > 0 ? where.toString() : null, a);
		if (n > 0) {
			changed(uri);
		}
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = target(uri);
		if (t.table == null) {
			throw new IllegalArgumentException("cannot delete " + uri);
		}
		StringBuilder where = new StringBuilder();
		String[] a = args(t, selection, selectionArgs, where);
		int n = db.delete(t.table, where.length() > 0 ? where.toString() : null, a);
		// 删去联系人的数据行、没有短信的会话
		db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
		db.execSQL("DELETE FROM threads WHERE _id NOT IN (SELECT thread_id FROM sms)");
		if (n > 0) {
			changed(uri);
		}
		return n;
	}

	/** 通知观察者：改动的 URI 和该 provider 的主列表 */
	private void changed(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
		if ("com.android.contacts".equals(uri.getAuthority())) {
			getContext().getContentResolver().notifyChange(Uri.parse("content://com.android.contacts/contacts"), null);
		} else if ("sms".equals(uri.getAuthority())) {
			getContext().getContentResolver().notifyChange(Uri.parse("content://mms-sms/conversations"), null);
		}
	}
}
