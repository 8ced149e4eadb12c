/*
 * Gives the app one facade over its SQLite database. The constructor opens a single writable
 * handle through DatabaseHelper and stores it in db. Most methods pass that same handle on to a
 * singleton DAO obtained with getInstance(). A few methods work on db directly and call
 * getTableCount first, to decide whether to create, clear or update a table. The ContactDao
 * methods receive a Context instead of db. close() must come last, since it sets db to null.
 */
package com.torbelor.zwy.module.database;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.AvoidPerson;
import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.entity.PersonalInfo;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.information.model.Joke;
import com.torbelor.zwy.module.downloadmanager.DownloadTask;
import com.torbelor.zwy.module.schedule.entity.Schedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets lint treat this class as built for API level 11 (Honeycomb), so framework calls above the
 * minimum SDK are not flagged here.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AppDatabase {

	private Context context;
	private DatabaseHelper dbHelper;
	/**
	 * Public and shared: every DAO call below that takes a database gets this one handle, and
	 * outside callers can run statements on it too; it is null after close().
	 */
	public SQLiteDatabase db;

	public AppDatabase(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
		// getWritableDatabase opens or creates zwy.db. On a new file SQLiteOpenHelper runs
		// DatabaseHelper.onCreate first, and on a lower stored version it runs onUpgrade first,
		// before the handle is returned.
		db = dbHelper.getWritableDatabase();
	}
	
	
	
	/**
	 * Works as an existence test by counting sqlite_master entries whose name equals tabname
	 * exactly: 0 when no table, index, view or trigger has that name, 1 when one does. The name is
	 * bound as a parameter, so a value such as group_E1 needs no quoting.
	 */
	public int getTableCount(String tabname){
		String mainSqlString = "select count(*) as TabCount from sqlite_master where " +
				" name=?";
		Cursor mainCur = db.rawQuery(mainSqlString, new String[]{tabname});
		int TabCount=0;
		// count(*) yields one row; if the cursor were empty, TabCount would stay 0 and the table
		// would be treated as missing.
		if (mainCur.moveToNext()){
			TabCount = mainCur.getInt(0);
		}
		mainCur.close();
		return TabCount;
	}
	
	public Integer getUnreadCount(int conversationid){
		
		return ChatDao.getInstance().getUnreadCount(conversationid, db);
		
	}
	
	
	// 下载管理
	public void saveDownloadTask(DownloadTask task){
		// Download records go through DownloadRecordDao with the same shared handle, so they share
		// the connection with the chat and contact data.
		DownloadRecordDao.getInstance().insert(task, db);
	}
	
	public void saveDownloadTaskStatus(DownloadTask task, int rightstatus){
		DownloadRecordDao.getInstance().updateStatus(task, rightstatus, db);
		
	}
	
	public void saveDownloadProgress(DownloadTask task, int startPos, int endPos, int compeleteSize){
		DownloadRecordDao.getInstance().updateProgress(task, startPos, endPos, compeleteSize, db);
	}
	
	public DownloadTask findDownloadTask() {
		return DownloadRecordDao.getInstance().getFirstDownload(db);
	}

	public void deleteById(int id){
		DownloadRecordDao.getInstance().deleteById(id, db);
	}
	
	public ArrayList getDownloadTasks() {
		return DownloadRecordDao.getInstance().getDownloadList(db);
	} 
	
	
	/**
	 * 记录排班信息
	 * 
	 * @param record
	 */
	public void saveSchedule(Schedule record) {
		ScheduleMainDao.getInstance().insert(record, db);
	}
	
	/**
	 * 删除指定排班
	 * 
	 * @param schedule
	 */
	public void deleteSchedule(Schedule schedule) {
		ScheduleMainDao.getInstance().delete(schedule, db);

	}
	
	
	/**
	 * 获取已存在的排班列表
	 * 
	 * @return
	 */
	public List getSchedules() {
		return ScheduleMainDao.getInstance().getIds(db);
	}

	
	public List getAllDialogueRecords() {
		return AvoidDataDao.getInstance().loadAvoidList(db);
	}

	/**
	 * 保存短信会话
	 * 
	 * @param crd
	 */
	public void saveDialogueSession(ChatRecord crd) {
		ChatDao.getInstance().insertConversation(crd, db);
	}

	/**
	 * 保存短信到达到服务器的消息
	 * 
	 * @param scr
	 */
	public void saveDialogueMessage(SceneRecord scr) {
		ChatDao.getInstance().insertMessage(scr, db);
	}

	/**
	 * 删除短信到达到服务器的消息
	 * 
	 * @param scr
	 */
	public void deleteDialogueMessage(SceneRecord scr) {
		// The SceneRecord time is turned into its decimal string, e.g. 1700 becomes "1700",
		// because the ChatDao delete takes a string key.
		ChatDao.getInstance().deleteMessageByTime(scr.getTime() + "", db);
	}

	public ArrayList queryDialogueList(String sender,String receiver) {
		return AvoidDataDao.getInstance().loadMembers(sender, receiver, db);
	}

	public ArrayList queryDialogueRecords(String first,String second) {
		return AvoidDataDao.getInstance().loadMembersByCornet(first, second, db);
	}

	/**
	 * Returns the int result of ChatDao.updateConversation for this record; the record is passed
	 * through unchanged.
	 */
	public int removeDialogueSession(ChatRecord crd) {
		return ChatDao.getInstance().updateConversation(crd, db);
	}

	public List queryChatHistory(String ec, String gname, String snippet) {
		return ChatDao.getInstance().getConversations(ec, gname, snippet, db);
	}

	/**
	 * 查询有alert会话
	 * 
	 * @param snippet
	 * @return
	 */
	public boolean hasMessage(String snippet) {
		return ChatDao.getInstance().hasServerMessage(snippet, db);
	}

	public ChatRecord findDialogueSession(String ec, String gname, String snippet) {
		return ChatDao.getInstance().getConversation(ec, gname, snippet, db);
	}

	/**
	 * Returns ChatDao's latest conversation id.
	 */
	public Integer getLatestConversationId() {
		return ChatDao.getInstance().getLatestConversationId(db);
	}
	
	
	public Integer getUnreadCountByKeys(String name,String ec) {
		
		return ChatDao.getInstance().getUnreadTotal(name, ec, db);
	}
	
	/**
	 * Passes the snippet itself as the key to the same ChatDao.deleteMessageByTime call that
	 * deleteDialogueMessage uses, so the two differ only in how the key string is produced.
	 */
	public void markConversationRead(String snippet){
		
		ChatDao.getInstance().deleteMessageByTime( snippet, db);
		
	}



	public Integer getCountByPair(String receivermsisdn, String receivereccode) {
		
		return ChatDao.getInstance().getConversationIdByReceiver(receivermsisdn, receivereccode, db);
		
	}

	public void deleteSessionById(int conversationid) {
		
		ChatDao.getInstance().deleteConversation(conversationid, db);
		
	}

	public ArrayList getConversationsBy(String msisdn) {
		
		
		return ChatDao.getInstance().getEcMembers(msisdn, db);
		
	}

	public Integer getCountByName(String groupname) {
		
		return ChatDao.getInstance().getConversationIdByGroup(groupname, db);
		
	}



	public ArrayList getConversationMessages(String snippet,String msisdn) {
		
		return ChatDao.getInstance().searchMembers(snippet, msisdn, db);
	}

	public ZwyMember findMember(String msisdn,String eccode) {
		
		return ChatDao.getInstance().getMember(msisdn, eccode, db);
	}



	

	/**
	 * Returns 0 without writing when no schema entry named group_<entcode> exists. Otherwise it
	 * sets the avatar column in member_<entcode> on rows that match both phone and entcode, and
	 * returns the number of rows updated. Example: entcode E1 checks group_E1, then updates
	 * member_E1.
	 */
	public int updateMemberAvatar(String imgpath,String phone,String entcode){
		
		int result=0;
		
		String tName = "group_"+entcode;
		
		int myCount =this.getTableCount(tName);
	
		if(myCount>0){
			
			// The update runs inside a transaction. setTransactionSuccessful is reached only if
			// update does not throw, and the finally block always ends the transaction, which
			// rolls it back in the failure case.
			db.beginTransaction();
			try {
			
			ContentValues values = new ContentValues();
			values.put("avatar", imgpath);
			// The table name has to be built by concatenation because SQLite cannot bind
			// identifiers; only the two WHERE values are bound.
			String tableName = "member_"+entcode;
			result = db.update(tableName, values, "membermobile=? and eccode=?", new String[]{phone,entcode});
	        
			db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		
		}else{
			return 0;
		}
		return result;
	}
	
	/**
	 * Avoided-SMS rows are written through AvoidDataDao; getAvoidSmsRecords and
	 * getAvoidPhoneRecords read them back through the same DAO.
	 */
	public void saveChatRecord(String memberName,String entCode,String chatdate,String snippet,String chatcontent)
	{
		AvoidDataDao.getInstance().saveAvoidedSms(memberName,entCode,chatdate,snippet,chatcontent, db);
	}


	public ArrayList queryByNameFlag(String entCode,String entName,boolean boolu) {

		return ContactDao2.getInstance().searchMembers(entCode, entName, boolu, db);
	}

	public ArrayList queryByNameFlags(String entCode,String entName,boolean firstFlag,boolean secondFlag) {

		return ContactDao2.getInstance().queryRootContacts(entCode, entName, firstFlag, secondFlag, db);
	}

	/**
	 * updateRecordTime, insertSetting and getSettingValue all go to ContactDao2 with a key, so a
	 * value written under one key is read back by passing that key to getSettingValue.
	 */
	public long updateRecordTime( String key,String time){
		
		return ContactDao2.getInstance().updateRecordTime(key,time,db);
		
	}
	
	
	public String getSettingValue( String key){
		
		return ContactDao2.getInstance().queryRecordTime(key, db);
		
	}
	
	public String getSettingValueByKeys( String eccode,String groupname){
		
		return ContactDao2.getInstance().queryMobileByName(eccode,groupname, db);
		
	}

	public String queryValueByKeys( String key1,String key2,String key3){
		
		return ContactDao2.getInstance().queryMemberName(key1,key2,key3, db);
		
	}

	public String queryAvoidName(Context context,String key){
		return AvoidDataDao.getInstance().findContactName(context, key, db);
	}

	public void saveAvoidPerson(AvoidPerson person){
		AvoidDataDao.getInstance().saveAvoidPerson(person, db);
	}
	
	public AvoidPerson findAvoidPerson(String handlername,String handlermsisdn){
		return AvoidDataDao.getInstance().findAvoidPerson(handlername, handlermsisdn, db);
	}
	
	public void saveContactEntry(String name,String phone,String type){
		
		AvoidDataDao.getInstance().saveAvoidedPhoneRecord(name,phone,type, db);
		
	}

	public List getAvoidSmsRecords(String handlername) {
		return AvoidDataDao.getInstance().loadAvoidedSms(handlername, db);
	}
	
	public void deleteAvoidSmsRecords(String handlername,String handlermsisdn) {
		AvoidDataDao.getInstance().deleteAvoidPerson(handlername, handlermsisdn, db);
	}

	public List getAvoidPhoneRecords() {
		return AvoidDataDao.getInstance().loadAvoidedSmsSummaries(db);
	}
	
	public void deleteAvoidRecord(String phone) {
		AvoidDataDao.getInstance().deleteAvoidedSms(phone, db);
	}
	public List getAvoidRecords() {
		return AvoidDataDao.getInstance().loadAvoidedPhoneRecords(db);
	}
	
	public void deleteAvoidRecordByKeys(String handlername,String handlermsisdn) {
		AvoidDataDao.getInstance().deleteAvoidedPhoneRecord(handlername, handlermsisdn, db);
	}
	
	
	/**
	 * 处理是否被回避
	 * 
	 * @param strphone
	 * @return
	 */
	public boolean isAvoided(String strphone){
		return AvoidDataDao.getInstance().hasEcRecord(strphone, db);
	}
	
	public void savePersonalInfo(PersonalInfo info) {
		PersonalDataDao.getInstance().savePersonalInfo(info, db);
	}

	public PersonalInfo getPersonalInfo() {
		return PersonalDataDao.getInstance().loadPersonalInfo(db);
	}
	
	public void savePersonalEcInfos(EcInfo[] info) {
		PersonalDataDao.getInstance().savePersonalEcInfos(info, db);
	}

	/**
	 * Reads from ScheduleHistoryDao.
	 */
	public List getScheduleHistory() {
		return ScheduleHistoryDao.getInstance().getAll(db);
	}

	public void clearScheduleHistory() {
		ScheduleHistoryDao.getInstance().clear(db);
	}


	public void updateMessageText(String oldText,String newText) {
		
		
		ChatDao.getInstance().updateMessageText(oldText,newText, db);
		
		
	}
	
	/**
	 * Replaces the cached news. A null or empty list leaves the existing rows alone. When
	 * home_news_table exists (count 1), all its rows are deleted; otherwise the table is created
	 * with the same definition DatabaseHelper uses. HomeContentDao then inserts the new list, so
	 * the table holds only the latest batch.
	 */
	public void saveHomeNews(List news){
		
		if (news != null) {
			if (!news.isEmpty()) {
				if (this.getTableCount("home_news_table") == 1)
					db.delete("home_news_table", null, null);
				else
					db.execSQL("create table if not exists home_news_table(_id integer primary key autoincrement,id integer(20), title vchar(20), imgpath vchar(20), sourcename vchar(20),content vchar(20))");
				HomeContentDao.getInstance().insertNews(news, db);
			}
		}
		
		
	}
	
	public ArrayList getHomeNews(){
		
		
		return HomeContentDao.getInstance().getAllNews(db);
		
	}
	
	
	/**
	 * Same replace-then-insert pattern as saveHomeNews, for home_joke_table. There is no empty
	 * check because only one Joke is passed; a null joke leaves the table as it was.
	 */
	public void saveJoke(Joke news){
		
		if (news != null) {
			if (this.getTableCount("home_joke_table") == 1)
				db.delete("home_joke_table", null, null);
			else
				db.execSQL("create table if not exists home_joke_table(_id integer primary key autoincrement,id integer(20), content vchar(50), imgpath vchar(20))");
				
			HomeContentDao.getInstance().insertJoke(news, db);
				
		}
		
		
	}
	
	public Joke getHomeJoke(){
		
		return HomeContentDao.getInstance().getJoke(db);
	
	}
	
	
	public long insertEntriesAt(String key,ArrayList members,int subnetId){
		
		return ContactDao2.getInstance().insertMembers(key, members,subnetId, db);
		
	}
	
	public long insertEntries(String key, ArrayList groups){
		
		return ContactDao2.getInstance().insertGroups(key, groups, db);
		
	}
	
	public long insertSetting( String key,String value){
		return ContactDao2.getInstance().insertRecord(key, value, db);
	}


	/**
	 * Creates localsmssigns when getTableCount reports it missing, so PersonalDataDao always has a
	 * table to write to. The definition matches the one in DatabaseHelper.
	 */
	public void saveLocalSmsSign(Context context,String phone,
			String sign) {
		int myCount = this.getTableCount("localsmssigns");
		if(myCount==0){
			//不存在的话
			db.execSQL("create table if not exists localsmssigns(_id integer primary key autoincrement,phone varchar(20),sign varchar(100))");
		}
		PersonalDataDao.getInstance().saveLocalSmsSign(context, phone, sign, db);		
	}
	
	/**
	 * When the table was missing, it is created and the initial empty sign is returned without a
	 * query, since a new table holds no rows. Otherwise the value comes from PersonalDataDao.
	 */
	public String getLocalSmsSign(String phone) {
		String sign = "";
		int myCount = this.getTableCount("localsmssigns");
		if(myCount==0){
			//不存在的话
			db.execSQL("create table if not exists localsmssigns(_id integer primary key autoincrement,phone varchar(20),sign varchar(100))");
		}else{
			sign=PersonalDataDao.getInstance().loadLocalSmsSign(phone, db);
		}
		return sign;
	}

	/**
	 * The ContactDao methods are given only a Context and are not passed db.
	 */
	public ArrayList loadAllItems(Context context) {
		return ContactDao.getInstance().getContacts(context);
	}

	public Uri insertContact(Context context, String displayname, String phone) {
		return ContactDao.getInstance().insertContact(context, displayname, phone);
	}

	public int updateRecordByContext(Context context,long id,String oldname,String oldNumber,boolean blagree){
		
		return ContactDao.getInstance().updateContact(context, id, oldname, oldNumber,blagree);
		
	}

	public ArrayList getAllRecords(Context context) {
		return ContactDao.getInstance().getCallLogs(context);
	}

	
	/**
	 * All filter arguments are handed unchanged to ContactDao2.queryContactsByGroup together with
	 * the shared handle.
	 */
	public ArrayList queryEntries(int param,String locscope,String provincecode,boolean oneflag,boolean isfirstlevel,boolean hasReersNum) {
		
		return ContactDao2.getInstance().queryContactsByGroup(param, locscope, provincecode,oneflag,isfirstlevel,hasReersNum, db);
		
	}


	
	public List getListById(Integer id){
		
		return ChatDao.getInstance().getMessages(id, db);
		
	}
	
	/**
	 * Closes the shared handle and sets db to null. Any later call on this instance throws
	 * NullPointerException, so this must be the last call.
	 */
	public void close(){
		db.close();
		db = null;
	}


	public List getHomeNewsByKeys(String tablename, String contenttype) {
		
		return HomeContentDao.getInstance().queryColumn(tablename, contenttype, db);
		
	}
	
	/**
	 * Returns whatever boolean HomeContentDao.insertValues reports for writing the list, with the
	 * time, into the named table.
	 */
	public boolean saveEntriesWithKey(String tablename,List news,String time){
		
		return HomeContentDao.getInstance().insertValues(tablename, news, time, db);
		
	}

	/**
	 * Inserts the schedules through ScheduleHistoryDao.
	 */
	public void saveScheduleHistory(List ids){
		
		ScheduleHistoryDao.getInstance().insertAll(ids, db);
    	
    }

	/**
	 * Creates the group table for the key through ContactDao2.
	 */
	public void createGroupTable(String Key) {
		
		ContactDao2.getInstance().createGroupTable(Key, db);
		
	} 
	
	/**
	 * ecSys is passed with the key to ContactDao2 when it creates the member table;
	 * createGroupTable takes only the key.
	 */
	public void createMemberTable(String key,int ecSys) {
		
		ContactDao2.getInstance().createMemberTable(key, ecSys, db);
		
	} 
	
}
