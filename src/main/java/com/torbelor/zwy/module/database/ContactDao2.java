/*
 * Caches a contact directory in SQLite: member rows and group rows go into tables whose names the
 * caller passes in, and a "record" table keeps one update time per eccode. The tables are first
 * made with createMemberTable and createGroupTable, then insertMembers and insertGroups empty and
 * refill them. Readers build ZwyContact lists of a group's members (type 0) followed by its child
 * groups (type 1), or ZwyMember lists for a text search. For ES searches with a non-local
 * ecsystem, the table names are rewritten to the "ecmember_" and "ecgroup_" forms. The shared
 * instance holds no data; the database handle is passed in on each call.
 */
package com.torbelor.zwy.module.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.entity.Group;
import com.torbelor.zwy.entity.ZwyContact;
import com.torbelor.zwy.entity.ZwyMember;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint({ "InlinedApi" })
public class ContactDao2 {
	
	// Private so that instances come only through getInstance.
	private ContactDao2() {
	};

	private static ContactDao2 instance;

	// Creates the instance on the first call and returns that same object afterwards.
	public static ContactDao2 getInstance() {
		if (instance == null) {
			instance = new ContactDao2();
		}
		return instance;
	}

	
	// Adds one record row and returns the new row id from SQLiteDatabase.insert, or -1 if the
	// insert failed; it does not look for an existing row with the same eccode (updateRecordTime
	// changes one in place).
	public long insertRecord(String eccode, String updatetime, SQLiteDatabase db){
		db.beginTransaction();
		long i = 0;
		ContentValues values = new ContentValues();
		values.put("eccode", eccode);
		values.put("updatetime", updatetime);
		i = db.insert("record", null, values);
		
		db.setTransactionSuccessful();
		db.endTransaction();
		return i;
	}
	
	// Replaces the whole contents of the member table: every row is deleted before the transaction
	// starts, then each member is inserted inside it. Returns the row id of the last insert, or 0
	// when the list is null or empty, which leaves the table empty.
	public long insertMembers(String tableConact, ArrayList members, int ecSys, SQLiteDatabase db) {
		db.delete(tableConact, null, null);
		long i = 0;
		db.beginTransaction();
		// One ContentValues is reused for every row; each put overwrites the previous member's
		// value for that key.
		ContentValues values = new ContentValues();
		if (members != null && members.size() != 0) {
			for (Iterator localIterator = members.iterator(); localIterator.hasNext();) {
				ZwyMember m = (ZwyMember) localIterator.next();
				values.put("memberid", m.getMemberId());
				values.put("memberName", m.getMemberName());
				values.put("jobname", m.getJobName());
				values.put("groupname", m.getGroupName());
				values.put("membermobile", m.getMemberMobile());
				values.put("groupid", m.getGroupId());
				values.put("pinyin", m.getPinyin());
				values.put("pinyinnember", m.getPinyinnember());
				values.put("isEc", Integer.valueOf(m.getIsEc()));
				values.put("avatar", m.getAvatar());
				values.put("eccode", m.getEccode());
				// cornet, sort and initial exist only in the ecSys 1 schema from
				// createMemberTable, so they are written only in that mode.
				if(ecSys == 1){
					values.put("cornet", m.getCornet());
					values.put("sort", m.getSort());
					values.put("initial", m.getInitial());
				}
				i = db.insert(tableConact, null, values);
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return i;
	}

	// Same pattern as insertMembers for groups: clear the table, insert each group in one
	// transaction, and return the last row id, or 0 for a null or empty list.
	public long insertGroups(String tableGroup, ArrayList groups, SQLiteDatabase db) {
		db.delete(tableGroup, null, null);

		long i = 0;
		db.beginTransaction();
		ContentValues values = new ContentValues();
		if (groups != null && groups.size() != 0) {
			for (Iterator localIterator = groups.iterator(); localIterator.hasNext();) {
				Group g = (Group) localIterator.next();
				values.put("groupid", Integer.valueOf(g.getGroupId()));
				// Column name "groupnam" matches the schema in createGroupTable and the reads in
				// the query methods.
				values.put("groupnam", g.getGroupNam());
				values.put("parentid", Integer.valueOf(g.getParentId()));
				values.put("amount", Integer.valueOf(g.getAmount()));
				values.put("sort", Integer.valueOf(g.getSort()));
				i = db.insert(tableGroup, null, values);
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return i;
	}

	// Looks up a member's name by eccode and mobile; if several rows match, the last one read
	// wins. Appending "" turns a null argument into the text "null" instead of passing null.
	public String queryMemberName(String tableName, String workid, String mobile, SQLiteDatabase db) {
		String str = "";
		try {
			Cursor cursor = db.query(tableName, null, "eccode= ? and membermobile = ?", new String[] {
					workid + "", mobile + "" }, null, null, null);
			if (cursor != null)
				while (cursor.moveToNext())
					str = cursor.getString(cursor.getColumnIndex("memberName"));
			cursor.close();
		} catch (Exception e) {
			str = mobile;
		}
		// With no match str stays "", so for example an unknown mobile "123" returns "123" itself.
		if ((str == null) ||( str.length() == 0) ||( "".equals(str)))
			str = mobile;
		return str;
	}

	// Returns the members whose groupid equals groupid, then the groups whose parentid equals
	// groupid. Order: ES without search by sort, ES search unordered, non-ES with isGroup by sort,
	// otherwise by pinyin; only the ES branch keeps rows with isEc = 1.
	public ArrayList queryContactsByGroup(int groupid, String tableConact, String tableGroup, boolean isEc, boolean isSearch, boolean isGroup, SQLiteDatabase db) {
		String tbConact = tableConact;
		// Short-circuiting means the personal-info lookup in isEcSystemRemote runs only when both
		// isEc and isSearch are true.
		if((isEc && isSearch) && isEcSystemRemote(db)){
			String[] rst = replaceTableNames(tableConact, tableGroup);
			tbConact = rst[0];
			tableGroup = rst[1];
		}
		ArrayList datas = new ArrayList();
		Cursor cursor_conact = null;
		if(isEc){
			String orderby = "sort asc";
			if(isSearch){
				orderby = null;
			}
			cursor_conact = db.query(tbConact, null, "groupid=? and isEc = 1", new String[] {
					groupid + "" }, null, null, orderby);
		}else{
			if(isGroup){
				cursor_conact = db.query(tbConact, null, "groupid=?", new String[] {
						groupid + "" }, null, null, "sort asc");
			}else{
				cursor_conact = db.query(tbConact, null, "groupid=?", new String[] {
						groupid + "" }, null, null, "pinyin asc");
			}
		}
		if (cursor_conact != null) {
			while (cursor_conact.moveToNext()) {
				ZwyContact m = new ZwyContact();
				// Type 0 marks a member entry and type 1 a group entry, so one list can hold both
				// kinds.
				m.setType(0);
				m.setGroupid(cursor_conact.getInt(cursor_conact.getColumnIndex("groupid")));
				m.setGroupname(cursor_conact.getString(cursor_conact.getColumnIndex("groupname")));
				m.setJobname(cursor_conact.getString(cursor_conact.getColumnIndex("jobname")));
				m.setName(cursor_conact.getString(cursor_conact.getColumnIndex("memberName")));
				m.setMoblie(cursor_conact.getString(cursor_conact.getColumnIndex("membermobile")));
				m.setIsEc(cursor_conact.getInt(cursor_conact.getColumnIndex("isEc")));
				m.setAvatar(cursor_conact.getString(cursor_conact.getColumnIndex("avatar")));
				m.setEccode(cursor_conact.getString(cursor_conact.getColumnIndex("eccode")));
				m.setMemberid(cursor_conact.getInt(cursor_conact.getColumnIndex("memberid")));
				// cornet is read only when not searching.
				if(!isSearch){
					m.setCornet(cursor_conact.getString(cursor_conact.getColumnIndex("cornet")));
				}
				datas.add(m);
			}
		}
		cursor_conact.close();
		// Uses the group table name after any rewrite above.
		Cursor cursor_group = db.query(tableGroup, null, "parentid=?", new String[] {
				groupid + "" }, null, null, "sort asc");
		if (cursor_group != null) {
			while (cursor_group.moveToNext()) {
				ZwyContact g = new ZwyContact();
				g.setType(1);
				g.setGroupid(cursor_group.getInt(cursor_group.getColumnIndex("groupid")));
				g.setGroupname(cursor_group.getString(cursor_group.getColumnIndex("groupnam")));
				g.setParentid(cursor_group.getInt(cursor_group.getColumnIndex("parentid")));
				g.setAmcont(cursor_group.getInt(cursor_group.getColumnIndex("amount")));
				datas.add(g);
			}
		}
		cursor_group.close();
		return datas;
	}

	// Searches in two passes and returns prefix matches first, then looser matches not already
	// found. Both queries are distinct and grouped by memberid, giving one row per member id,
	// sorted by pinyin; ES tables also match on pinyinnember.
	public ArrayList searchMembers(String tbName, String text, boolean isEC, SQLiteDatabase db) {
		ArrayList datas = new ArrayList();
		// Prefix pattern: "zs" becomes "zs%"; an empty text becomes "%" and matches every row.
		String searchText = text+"%";

		Cursor cursor = null;
		if(isEC){
			
			cursor = db.query(true, tbName, null, "memberName like ? or pinyin like ? or pinyinnember like ? or membermobile like ?", new String[] { searchText, searchText, searchText, searchText }, "memberid", null, "pinyin asc", null);
		}else{
			cursor = db.query(true, tbName, null, "memberName like ? or pinyin like ? or membermobile like ?", new String[] { searchText, searchText, searchText }, "memberid", null, "pinyin asc", null);
		}
		ArrayList str1 = new ArrayList();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZwyMember m = new ZwyMember();
				m.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
				m.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
				m.setJobName(cursor.getString(cursor.getColumnIndex("jobname")));
				m.setMemberMobile(cursor.getString(cursor.getColumnIndex("membermobile")));
				m.setPinyinnember(cursor.getString(cursor.getColumnIndex("pinyinnember")));
				m.setIsEc(cursor.getInt(cursor.getColumnIndex("isEc")));
				m.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				m.setEccode(cursor.getString(cursor.getColumnIndex("eccode")));
				m.setMemberId(cursor.getInt(cursor.getColumnIndex("memberid")));
				m.setCornet(cursor.getString(cursor.getColumnIndex("cornet")));

				str1.add(m);
			}
		}

		searchText = text+"%";
		String searchText2 = "";
		// Worked example for "zs": i=1 gives "%s", i=0 gives "%z%s", and the trailing "%" makes
		// "%z%s%".
		int i = text.length() - 1;
		// every character of the text in order, with anything between them
		for(;i >= 0;i--){
			searchText2 = "%"+text.charAt(i) + searchText2;
		}
		searchText2 = searchText2+"%";
		Cursor cursor2 = null;
		if(isEC){
			// The mobile column still uses the prefix pattern; only names and pinyin take the
			// looser one.
			cursor2 = db.query(true, tbName, null, "memberName like ? or pinyin like ? or pinyinnember like ? or membermobile like ?", new String[] { searchText2, searchText2, searchText2, searchText }, "memberid", null, "pinyin asc", null);
		}else{
			cursor2 = db.query(true, tbName, null, "memberName like ? or pinyin like ? or membermobile like ?", new String[] { searchText2, searchText2, searchText }, "memberid", null, "pinyin asc", null);
		}

		ArrayList str2 = new ArrayList();
		if (cursor2 != null) {
			while (cursor2.moveToNext()) {
				ZwyMember m = new ZwyMember();
				m.setGroupName(cursor2.getString(cursor2.getColumnIndex("groupname")));
				m.setMemberName(cursor2.getString(cursor2.getColumnIndex("memberName")));
				m.setJobName(cursor2.getString(cursor2.getColumnIndex("jobname")));
				m.setMemberMobile(cursor2.getString(cursor2.getColumnIndex("membermobile")));
				m.setPinyinnember(cursor2.getString(cursor2.getColumnIndex("pinyinnember")));
				m.setIsEc(cursor2.getInt(cursor2.getColumnIndex("isEc")));
				m.setAvatar(cursor2.getString(cursor2.getColumnIndex("avatar")));
				m.setEccode(cursor2.getString(cursor2.getColumnIndex("eccode")));
				m.setMemberId(cursor2.getInt(cursor2.getColumnIndex("memberid")));
				m.setCornet(cursor2.getString(cursor2.getColumnIndex("cornet")));

				str2.add(m);
			}
		}
		
		datas.addAll(str1);
		// removeAll drops the second-pass members that ZwyMember.equals treats as already in the
		// first list.
		str2.removeAll(str1);
		datas.addAll(str2);
		
		cursor.close();
		cursor2.close();
		return datas;
	}

	// Same as queryContactsByGroup for the top level, with groupid 0 and parentid 0 fixed in the
	// SQL; the non-ES branch always sorts members by pinyin.
	public ArrayList queryRootContacts(String tableConact, String tableGroup, boolean isEc, boolean isSearch, SQLiteDatabase db) {
		if((isEc && isSearch) && isEcSystemRemote(db)){
			String[] rst = replaceTableNames(tableConact, tableGroup);
			tableConact = rst[0];
			tableGroup = rst[1];
		}
		ArrayList datas = new ArrayList();

		Cursor cursor_contact = null;
		if(isEc){
			String orderby = "sort asc";
			if(isSearch){
				orderby = null;
			}
			// ES rows keep only isEc = 1, with no order when searching.
			cursor_contact = db.query(tableConact, null, "groupid=0 and isEc = 1", null, null, null, orderby);
		}else{
			cursor_contact = db
					.query(tableConact, null, "groupid=0", null, null, null, "pinyin asc");
		}
		if (cursor_contact != null) {
			while (cursor_contact.moveToNext()) {
				ZwyContact m = new ZwyContact();
				m.setType(0);
				m.setGroupid(cursor_contact.getInt(cursor_contact.getColumnIndex("groupid")));
				m.setGroupname(cursor_contact.getString(cursor_contact.getColumnIndex("groupname")));
				m.setJobname(cursor_contact.getString(cursor_contact.getColumnIndex("jobname")));
				m.setName(cursor_contact.getString(cursor_contact.getColumnIndex("memberName")));
				m.setMoblie(cursor_contact.getString(cursor_contact.getColumnIndex("membermobile")));
				m.setIsEc(cursor_contact.getInt(cursor_contact.getColumnIndex("isEc")));
				m.setAvatar(cursor_contact.getString(cursor_contact.getColumnIndex("avatar")));
				m.setEccode(cursor_contact.getString(cursor_contact.getColumnIndex("eccode")));
				m.setMemberid(cursor_contact.getInt(cursor_contact.getColumnIndex("memberid")));
				if(!isSearch){
					m.setCornet(cursor_contact.getString(cursor_contact.getColumnIndex("cornet")));
				}
				datas.add(m);
			}
		}
		cursor_contact.close();

		// Top-level groups are those with parentid 0, ordered by sort.
		Cursor cursor_group = db.query(tableGroup, null, "parentid=0", null, null, null, "sort asc");
		if (cursor_group != null) {
			while (cursor_group.moveToNext()) {
				ZwyContact g = new ZwyContact();
				g.setType(1);
				g.setGroupid(cursor_group.getInt(cursor_group.getColumnIndex("groupid")));
				g.setGroupname(cursor_group.getString(cursor_group.getColumnIndex("groupnam")));
				g.setParentid(cursor_group.getInt(cursor_group.getColumnIndex("parentid")));
				g.setAmcont(cursor_group.getInt(cursor_group.getColumnIndex("amount")));
				datas.add(g);
			}
		}
		cursor_group.close();
		return datas;
	}
	
	
	// Builds the member table for ecSys 1 (with cornet, a required sort, and initial) or ecSys 2
	// (without them); any other value creates nothing. "if not exists" makes repeat calls do
	// nothing and does not change the columns of an existing table. The name is concatenated into
	// the SQL, so it must be a valid table name.
	public void createMemberTable(String tableName, int ecSys, SQLiteDatabase db){
		if (ecSys == 1) {
			db.execSQL("create table if not exists " + tableName + "(_id integer primary key autoincrement,"
					+ "memberid integer not null, " + "memberName text not null," + "jobname text not null, "
					+ "groupname text not null," + "membermobile text not null," + "groupid integer not null, "
					+ "pinyin varchar(20), "+ "pinyinnember varchar(50), "+ "isEc integer not null, "
					+ "avatar varchar(200), "+ "eccode varchar(20), "
					+ "cornet varchar(11), "+ "sort integer(10) not null, "+ "initial varchar(10))");
		} else if (ecSys == 2) {
			db.execSQL("create table if not exists " + tableName + "(_id integer primary key autoincrement,"
					+ "memberid integer not null, " + "memberName text not null," + "jobname text not null, "
					+ "groupname text not null," + "membermobile text not null," + "groupid integer not null, "
					+ "pinyin varchar(20), "+ "pinyinnember varchar(50), "+ "isEc integer not null, "
					+ "avatar varchar(200), "+ "eccode varchar(20))");
		}
	}

	// Creates the group table once; columns match those written by insertGroups and read by the
	// query methods.
	public void createGroupTable(String tableName, SQLiteDatabase db){
		db.execSQL("create table if not exists " + tableName + "(_id integer primary key autoincrement,"
				+ "groupid integer not null, " + "groupnam text not null," + "parentid integer not null, "
				+ "amount integer not null, " + "sort integer not null)");
	}
	/**
	 * 是否查询ES系统 true 查ES false 不查
	 */
	public boolean isEcSystemRemote(SQLiteDatabase db){
		// Any ecsystem value other than "local" counts as remote; if the value is null, calling
		// equals on it throws NullPointerException.
		String ecSystem = PersonalDataDao.getInstance().loadPersonalInfo(db).getInfo().getEcsystem();
		if(ecSystem.equals("local")){
			return false;
		}else{
			return true;
		}
	}
	
	// Rewrites member and group table names for the ES tables, for example "member_5" to
	// "ecmember_5"; a null input gives "" in that slot.
	public String[] replaceTableNames(String tbConact, String tableGroup){
		String[] rst = {"",""};
		if(tbConact != null){
			rst[0] = tbConact.replace("member_", "ecmember_");
		}
		if(tableGroup != null){
			rst[1] = tableGroup.replace("group_", "ecgroup_");
		}
		
		return rst;
	}
	
	// Sets updatetime on the record rows for eccode and returns how many rows changed, 0 when none
	// exists yet.
	public long updateRecordTime(String eccode, String updatetime, SQLiteDatabase db){
		
		db.beginTransaction();
		long i = 0;
		ContentValues values = new ContentValues();
		values.put("updatetime", updatetime);
		i = db.update("record", values, "eccode=?", new String[] {
				eccode + "" });
		
		db.setTransactionSuccessful();
		db.endTransaction();
		return i;
	}
	
	// Returns the updatetime of the last matching record row, or null when eccode has no row.
	public String queryRecordTime(String eccode, SQLiteDatabase db){
		String updatetime = null;
		Cursor cursor = null;
		String sql = "select * from record where eccode=?";
		cursor = db.rawQuery(sql, new String[] { eccode + "" });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				updatetime = cursor.getString(cursor.getColumnIndex("updatetime"));
			}
			cursor.close();
			return updatetime;
		}
		cursor.close();
		return updatetime;
	}
	
	// Returns the mobile from the first distinct row whose name matches exactly, or null when
	// nothing matches or the query fails; the failure's stack trace is printed.
	public String queryMobileByName(String tabelName, String name, SQLiteDatabase db) {
		String mobile = null;
		try {
			Cursor cursor = db.query(true, tabelName, new String[] {"membermobile"}, "memberName= ?", new String[] { name + "" }, null, null, null, null);
			if ((cursor != null) && 
					(cursor.moveToFirst()))
				mobile = cursor.getString(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mobile;
	}

	

}
