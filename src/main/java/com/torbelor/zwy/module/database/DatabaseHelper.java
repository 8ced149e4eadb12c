/*
 * Defines and migrates the schema of zwy.db at version 30 for SQLiteOpenHelper, which AppDatabase
 * uses to open its shared handle. onCreate builds the fixed tables in one transaction and seeds
 * one personalinfo row. onUpgrade has two paths: reaching version 30 from 29 or below only
 * rebuilds hasreaditemtable, while any other upgrade drops the per-enterprise group and member
 * tables, clears login data, and drops and recreates the fixed tables. The same table definitions
 * appear in both methods, and some also appear in AppDatabase, so a schema change has to be made
 * in each place.
 */
package com.torbelor.zwy.module.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbelor.zwy.utils.LogUtils;
import com.torbelor.zwy.utils.LoginPrefs;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Kept for onUpgrade, which needs a Context to build LoginPrefs.
	 */
	private Context context;

	public DatabaseHelper(Context context) {
		// File name zwy.db, default cursor factory, schema version 30. Raising this number is what
		// makes SQLiteOpenHelper call onUpgrade on installs that store a lower version.
		super(context, "zwy.db", null, 30);
		LogUtils.logVerbose("YXD", "DBhelper new");
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.logVerbose("YXD", "DB onCreate");
		// SQLiteOpenHelper already runs onCreate inside its own transaction, so this one is
		// nested. Marking it successful below lets the outer transaction commit all the create
		// statements together.
		db.beginTransaction();
		// 下载记录表
		db.execSQL("create table if not exists zwy(id integer primary key autoincrement, down_type varchar(100), start_pos integer, end_pos integer, compelete_size integer,url varchar(100),status integer,dataname varchar(100),fileid varchar(100))");
		// 个人信息
		db.execSQL("create table if not exists personalinfo(_id integer primary key autoincrement,phone varchar(11),eccode varchar(50),"
				+ "sessionId varchar(100),ecName varchar(100),ecSignName varchar(100),userName varchar(100),corptype integer,dutyname varchar(100),memberid varchar(20), imgpath varchar(200),ecsystem varchar(50),province varchar(50))");
		// Seeds exactly one personalinfo row with fixed text values and corptype 100, so the table
		// is never empty after creation; dutyname, memberid and imgpath stay NULL.
		db.execSQL("insert into personalinfo(phone,eccode,sessionId,ecName,ecSignName,userName,corptype,ecsystem,province) values('aa','aa','aa','aa','aa','aa',100,'aa','aa')");
		// 个人所属单位信息
		db.execSQL("create table if not exists personalecinfos(_id integer primary key autoincrement,ecname varchar(11),eccode varchar(50),ecsystem varchar(50),province varchar(50),islocked varchar(10))");

		// 已经读过的表
		db.execSQL("create table if not exists hasreaditemtable(_id integer primary key autoincrement,zhengfugonggao varchar(20),yijianbanli varchar(20),yijianshenpi varchar(20),daibangongwen varchar(20),"
				+ "yibangongwen varchar(20),daishengongwen varchar(20),yishengongwen varchar(20),redianxinwen varchar(20),waitForAuditMsg varchar(20),alreadyAuditedMsg varchar(20),jingdianxiaohua varchar(20),msgRecord varchar(20))");

		// 回避联系人
		db.execSQL("create table if not exists avoidlisttable(_id integer primary key autoincrement," + "name varchar(20),phone varchar(20),type varchar(20))");

		// The avoided-call, avoided-SMS and SMS index tables share name and phone columns; only
		// the index table has a count column.
		db.execSQL("create table if not exists avoidedphonerecordtable(_id integer primary key autoincrement," + "name varchar(20),phone varchar(20),date varchar(20))");

		db.execSQL("create table if not exists avoidedsmsrecordtable(_id integer primary key autoincrement," + "name varchar(20),phone varchar(20),date varchar(70),snippet varchar(20),content varchar(70))");

		db.execSQL("create table if not exists avoidedsmsrecordindextable(_id integer primary key autoincrement," + "name varchar(20),phone varchar(20),count int(20),date vchar(20),snippet varchar(20))");

		// 对话会话动态
		db.execSQL("create table if not exists chatconversationtable(_id integer primary key autoincrement," + "groupuuid varchar(64),receiveravatar text,receivername text,receivermsisdn text,receivereccode text,"
				+ "senderavatar text,sendername text,sendermsisdn text,sendereccode text,snippet varchar(500),inserttime integer,unreadcount integer,date varchar(20))");

		// 对话消息
		db.execSQL("create table if not exists chatmessagetable(_id integer primary key autoincrement," + "serverId varchar(64),groupuuid varchar(64),groupname varchar(200),receivermsisdn text,"
				+ "receivereccode text,receiveravatar text,receivername text,sendermsisdn text,sendereccode text,senderavatar text,sendername text,"
				+ "msg varchar(500),msgtype integer,conversationid integer,who integer,status integer,voicetime integer,inserttime integer,date varchar(20),localfilepath varchar(20))");

		// AppDatabase.saveHomeNews uses this same definition when it finds the table missing.
		db.execSQL("create table if not exists home_news_table(_id integer primary key autoincrement,id integer(20), title vchar(20), imgpath vchar(20), sourcename vchar(20),content vchar(20))");

		// 首页笑话
		db.execSQL("create table if not exists home_joke_table(_id integer primary key autoincrement,id integer(20), content vchar(50), imgpath vchar(20))");

		// 排班主表
		db.execSQL("create table if not exists schedule_main_table(_id integer primary key autoincrement,id integer(20))");

		// 排班历史表
		db.execSQL("create table if not exists schedule_history_table (" + "_id integer primary key autoincrement," + "id integer(20)," + "name varchar(20)," + "eccode varchar(20)," + "phone varchar(20),"
				+ "event text," + "title text," + "type varchar(20)," + "time text," + "date text," + "assigned text," + "isfromcontact varchar(20)," + "repeattype varchar(20)," + "festvltype integer(20),"
				+ "scheduletype integer(20)," + "creater text)");

		// Both eccode and updatetime are NOT NULL, so an insert into record that leaves either out
		// fails.
		db.execSQL("create table if not exists record(_id integer primary key autoincrement," + "eccode integer not null," + "updatetime timestamp not null)");

		// AppDatabase creates the same table on demand in saveLocalSmsSign and getLocalSmsSign.
		db.execSQL("create table if not exists localsmssigns(_id integer primary key autoincrement," + "phone varchar(20)," + "sign varchar(100))");

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.logVerbose("wk", "DB onUpgrade oldVersion = " + oldVersion + " / newVersion = " + newVersion);
		
		// Any move to version 30 from 29 or below, e.g. 28 to 30, takes only this branch.
		// hasreaditemtable is dropped and recreated empty, every other table keeps its rows, and
		// the method returns. The helper is built with version 30 and onUpgrade is called only for
		// a lower stored version, so the path below runs only once that number goes past 30.
		if (oldVersion <= 29 && newVersion == 30) {
			LogUtils.logVerbose("wk", "执行此次更新所需DB操作");
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS hasreaditemtable");
			db.execSQL("create table if not exists hasreaditemtable(_id integer primary key autoincrement,zhengfugonggao varchar(20),yijianbanli varchar(20),yijianshenpi varchar(20),daibangongwen varchar(20),"
				+ "yibangongwen varchar(20),daishengongwen varchar(20),yishengongwen varchar(20),redianxinwen varchar(20),waitForAuditMsg varchar(20),alreadyAuditedMsg varchar(20),jingdianxiaohua varchar(20),msgRecord varchar(20))");
			db.setTransactionSuccessful();
			db.endTransaction();
			return;
		}

		// The general path is one transaction, so its drops and recreations commit together at
		// endTransaction.
		db.beginTransaction();

		// Lists table names so the per-enterprise tables, which have no fixed names, can be found.
		// A name is dropped when it contains group_, member_, ecgroup_ or ecmember_ anywhere, so
		// group_E1 and ecmember_E1 both go, as would any other table whose name merely includes
		// one of those strings.
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);

		// 其他版本升级时清除分组及成员表、登录信息，并重建其余各表
		while (cursor.moveToNext()) {
			// 遍历出表名
			String name = cursor.getString(0);
			// 清除所有分组及成员表
			if (name.contains("group_") || name.contains("member_") || name.contains("ecgroup_") || name.contains("ecmember_"))
				db.execSQL("DROP TABLE IF EXISTS " + name);
		}
		cursor.close();
		
		// Login data kept by LoginPrefs is cleared along with the enterprise tables, using the
		// Context saved by the constructor.
		LoginPrefs loginPrefs = new LoginPrefs(context);
		loginPrefs.clearLoginInfo();
		
		// Rows are deleted here, and the table itself is dropped and recreated a few statements
		// later.
		db.delete("personalecinfos", null, null);
		db.execSQL("DROP TABLE IF EXISTS personalinfo");
		// 个人信息
		db.execSQL("create table if not exists personalinfo(_id integer primary key autoincrement,phone varchar(11),eccode varchar(50),"
				+ "sessionId varchar(100),ecName varchar(100),ecSignName varchar(100),userName varchar(100),corptype integer,dutyname varchar(100),memberid varchar(20), imgpath varchar(200),ecsystem varchar(50),province varchar(50))");
		// Reseeds the single fixed personalinfo row, exactly as onCreate does.
		db.execSQL("insert into personalinfo(phone,eccode,sessionId,ecName,ecSignName,userName,corptype,ecsystem,province) values('aa','aa','aa','aa','aa','aa',100,'aa','aa')");
		
		// 个人所属单位信息
		db.execSQL("DROP TABLE IF EXISTS personalecinfos");
		db.execSQL("create table if not exists personalecinfos(_id integer primary key autoincrement,ecname varchar(11),eccode varchar(50),ecsystem varchar(50),province varchar(50),islocked varchar(10))");
		
		// 已经读过的表
		db.execSQL("DROP TABLE IF EXISTS hasreaditemtable");
		db.execSQL("create table if not exists hasreaditemtable(_id integer primary key autoincrement,zhengfugonggao varchar(20),yijianbanli varchar(20),yijianshenpi varchar(20),daibangongwen varchar(20),"
				+ "yibangongwen varchar(20),daishengongwen varchar(20),yishengongwen varchar(20),redianxinwen varchar(20),waitForAuditMsg varchar(20),alreadyAuditedMsg varchar(20),jingdianxiaohua varchar(20),msgRecord varchar(20))");
		
		// These two tables are dropped and never recreated, so they are gone after this path.
		db.execSQL("DROP TABLE IF EXISTS mailboxhasreadtable_left");
		db.execSQL("DROP TABLE IF EXISTS mailboxhasreadtable_right");
		
		// Each avoidance table loses all its rows: it is dropped and recreated with the onCreate
		// definition.
		db.execSQL("DROP TABLE IF EXISTS avoidlisttable");
		db.execSQL("create table if not exists avoidlisttable(_id integer primary key autoincrement,"
				+ "name varchar(20),phone varchar(20),type varchar(20))");
		db.execSQL("DROP TABLE IF EXISTS avoidedphonerecordtable");
		db.execSQL("create table if not exists avoidedphonerecordtable(_id integer primary key autoincrement,"
				+ "name varchar(20),phone varchar(20),date varchar(20))");
		
		db.execSQL("DROP TABLE IF EXISTS avoidedsmsrecordtable");
		db.execSQL("create table if not exists avoidedsmsrecordtable(_id integer primary key autoincrement,"
				+ "name varchar(20),phone varchar(20),date varchar(70),snippet varchar(20),content varchar(70))");
		
		db.execSQL("DROP TABLE IF EXISTS avoidedsmsrecordindextable");
		db.execSQL("create table if not exists avoidedsmsrecordindextable(_id integer primary key autoincrement,"
				+ "name varchar(20),phone varchar(20),count int(20),date vchar(20),snippet varchar(20))");
		
		// Chat conversations and messages are dropped as well, so stored chat history does not
		// survive this path.
		db.execSQL("DROP TABLE IF EXISTS chatconversationtable");
		db.execSQL("create table if not exists chatconversationtable(_id integer primary key autoincrement,"
				+ "groupuuid varchar(64),receiveravatar text,receivername text,receivermsisdn text,receivereccode text,"
				+ "senderavatar text,sendername text,sendermsisdn text,sendereccode text,snippet varchar(500),inserttime integer,unreadcount integer,date varchar(20))");
		
		db.execSQL("DROP TABLE IF EXISTS chatmessagetable");
		db.execSQL("create table if not exists chatmessagetable(_id integer primary key autoincrement,"
				+ "serverId varchar(64),groupuuid varchar(64),groupname varchar(200),receivermsisdn text,"
				+ "receivereccode text,receiveravatar text,receivername text,sendermsisdn text,sendereccode text,senderavatar text,sendername text,"
				+ "msg varchar(500),msgtype integer,conversationid integer,who integer,status integer,voicetime integer,inserttime integer,date varchar(20),localfilepath varchar(20))");
		
		// 首页动态新闻
		db.execSQL("DROP TABLE IF EXISTS home_news_table");
		db.execSQL("create table if not exists home_news_table(_id integer primary key autoincrement,id integer(20), title vchar(20), imgpath vchar(20), sourcename vchar(20),content vchar(20))");
		
		// 经典笑话
		db.execSQL("DROP TABLE IF EXISTS home_joke_table");
		db.execSQL("create table if not exists home_joke_table(_id integer primary key autoincrement,id integer(20), content vchar(50), imgpath vchar(20))");

		// 排班主表
		db.execSQL("DROP TABLE IF EXISTS schedule_main_table");
		db.execSQL("create table if not exists schedule_main_table(_id integer primary key autoincrement,id integer(20))");

		// 排班历史表
		db.execSQL("DROP TABLE IF EXISTS schedule_history_table");
		db.execSQL("create table if not exists schedule_history_table (" + "_id integer primary key autoincrement,"
				+ "id integer(20)," + "name varchar(20)," + "eccode varchar(20)," + "phone varchar(20),"
				+ "event text," + "title text," + "type varchar(20)," + "time text," + "date text,"
				+ "assigned text," + "isfromcontact varchar(20)," + "repeattype varchar(20)," + "festvltype integer(20),"
				+ "scheduletype integer(20)," + "creater text)");
		
		// record and localsmssigns are both dropped before either is recreated; both come back
		// empty.
		db.execSQL("DROP TABLE IF EXISTS record");
		db.execSQL("DROP TABLE IF EXISTS localsmssigns");
		db.execSQL("create table if not exists record(_id integer primary key autoincrement,"
				+ "eccode integer not null,"
				+ "updatetime timestamp not null)");
		
		db.execSQL("create table if not exists localsmssigns(_id integer primary key autoincrement," 
				+ "phone varchar(20)," 
				+ "sign varchar(100))");
		
		// The download table zwy is never touched in this path, so its rows survive the upgrade.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
}
