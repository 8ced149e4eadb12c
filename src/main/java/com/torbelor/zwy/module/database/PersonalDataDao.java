/*
 * Keeps the user's profile, enterprise list and per-phone SMS signatures in the SQLite database
 * passed in by the caller. personalinfo is treated as a single row: loadPersonalInfo reads every
 * row and keeps the last one, while savePersonalInfo only updates and never inserts, so the row
 * must already exist. The enterprise list is replaced as a whole on each save. A signature is kept
 * per phone and upserted by a lookup followed by an insert or an update.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.entity.PersonalInfo;

public class PersonalDataDao {
	/**
	 * Single shared instance, created on the first getInstance call; the class holds no other
	 * state.
	 */
	private static PersonalDataDao instance;

	private PersonalDataDao() {}

	public static PersonalDataDao getInstance() {
		if (instance == null) {
			instance = new PersonalDataDao();
		}
		return instance;
	}

	/**
	 * 读取个人信息及企业信息
	 * 
	 * @param db
	 * @return
	 */
	public PersonalInfo loadPersonalInfo(SQLiteDatabase db) {
		// With an empty table this object comes back with nothing set from the database.
		PersonalInfo personalInfo = new PersonalInfo();
		Cursor cursor = db.rawQuery("select * from personalinfo", null);
		// Each row overwrites the fields set by the previous one, so with several rows the last
		// one wins.
		while (cursor.moveToNext()) {
			personalInfo.setEccode(cursor.getString(cursor.getColumnIndex("eccode")));
			personalInfo.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			personalInfo.setSessionId(cursor.getString(cursor.getColumnIndex("sessionId")));
			AuthInfo ecinfo = new AuthInfo();
			ecinfo.setEcName(cursor.getString(cursor.getColumnIndex("ecName")));
			ecinfo.setEcSignName(cursor.getString(cursor.getColumnIndex("ecSignName")));
			ecinfo.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
			ecinfo.setCorptype(cursor.getInt(cursor.getColumnIndex("corptype")));
			ecinfo.setDutyname(cursor.getString(cursor.getColumnIndex("dutyname")));
			ecinfo.setMemberid(cursor.getString(cursor.getColumnIndex("memberid")));
			ecinfo.setAvatar(cursor.getString(cursor.getColumnIndex("imgpath")));
			ecinfo.setEcsystem(cursor.getString(cursor.getColumnIndex("ecsystem")));
			ecinfo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			personalInfo.setInfo(ecinfo);
		}
		cursor.close();
		return personalInfo;
	}

	/**
	 * 保存个人信息
	 * 
	 * @param personalInfo
	 * @param db
	 */
	public void savePersonalInfo(PersonalInfo personalInfo,SQLiteDatabase db) {
		// endTransaction runs in finally, so if any getter throws, for example when getInfo()
		// returns null, the transaction ends without being marked successful and the update is not
		// committed.
		db.beginTransaction();
		try {
		ContentValues values = new ContentValues();
		values.put("phone", personalInfo.getPhone());
		values.put("eccode", personalInfo.getEccode());
		values.put("sessionId", personalInfo.getSessionId());
		values.put("ecName", personalInfo.getInfo().getEcName());
		values.put("ecSignName", personalInfo.getInfo().getEcSignName());
		values.put("userName", personalInfo.getInfo().getUserName());
		values.put("corptype", personalInfo.getInfo().getCorptype());
		values.put("dutyname", personalInfo.getInfo().getDutyname());
		values.put("memberid", personalInfo.getInfo().getMemberid());
		values.put("imgpath", personalInfo.getInfo().getAvatar());
		values.put("ecsystem", personalInfo.getInfo().getEcsystem());
		values.put("province", personalInfo.getInfo().getProvince());
		// With no where clause, every personalinfo row is overwritten; if the table is empty,
		// nothing is written.
		db.update("personalinfo", values, null, null);
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 保存个人企业信息
	 * 
	 * @param ecinfos
	 * @param db
	 */
	public void savePersonalEcInfos(EcInfo[] ecinfos, SQLiteDatabase db) {
		// A null array just clears the table; otherwise the delete and all inserts are committed
		// together.
		if (ecinfos != null) {
			db.beginTransaction();
			db.delete("personalecinfos", null, null);
			for (EcInfo info : ecinfos) {
				ContentValues values = new ContentValues();
				values.put("ecname", info.getEcname());
				values.put("eccode", info.getEccode());
				values.put("ecsystem", info.getEcsystem());
				values.put("province", info.getProvince());
				values.put("islocked", info.getIslocked());
				db.insert("personalecinfos", null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} else {
			db.delete("personalecinfos", null, null);
		}
	}

	/**
	 * Returns the signature for the phone, or an empty string when no row exists.
	 */
	public String loadLocalSmsSign(String phone, SQLiteDatabase db) {
		Cursor avoidCursor = db.query("localsmssigns", null, "phone = ?", new String[] { phone }, null, null, null);
		String sign = "";
		if (avoidCursor.getCount() == 0) {
			avoidCursor.close();
		} else {
			avoidCursor.moveToFirst();
			sign = avoidCursor.getString(avoidCursor.getColumnIndex("sign"));
			avoidCursor.close();
		}
		return sign;
	}

	/**
	 * Inserts the signature when the phone has no row and overwrites the existing row otherwise.
	 */
	public void saveLocalSmsSign(Context context, String phone, String sign, SQLiteDatabase db) {
		Cursor avoidCursor = db.query("localsmssigns", null, "phone = ?", new String[] { phone }, null, null, null);
		boolean isNew = avoidCursor.getCount() == 0;
		avoidCursor.close();
		if (isNew) {
			String sql = "insert into localsmssigns(phone, sign) values(?,?)";
			db.execSQL(sql, new Object[] { phone, sign });
		} else {
			String sql = "update localsmssigns set phone = ? , sign = ? where phone = ?";
			db.execSQL(sql, new Object[] { phone, sign, phone });
		}
	}
}
