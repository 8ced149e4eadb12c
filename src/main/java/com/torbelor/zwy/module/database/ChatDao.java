/*
 * Reads and writes the chat tables of the app's SQLite database. chatconversationtable holds one
 * row per conversation with its unread count and last snippet, and chatmessagetable holds messages
 * linked to a conversation by conversationid. Per-enterprise member tables hold the contact
 * directory. Every method uses the SQLiteDatabase the caller passes and neither opens nor closes
 * it, and each query closes its own cursor before returning. Conversation rows travel as
 * ChatRecord and message rows as SceneRecord, with columns mapped onto setters whose names do not
 * match them, so the readers and writers must change together.
 */
package com.torbelor.zwy.module.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbelor.zwy.dialogue.model.ChatRecord;
import com.torbelor.zwy.dialogue.model.SceneRecord;
import com.torbelor.zwy.entity.ZwyMember;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatDao {

	private static ChatDao instance;

	private ChatDao() {

	}

	/**
	 * Lazily created shared instance, reused on every later call; the class keeps no other state,
	 * so each method depends only on its arguments.
	 */
	public static ChatDao getInstance() {
		if (instance == null) {
			instance = new ChatDao();
		}
		return instance;
	}

	/**
	 * 根据发送方号码、发送方企业编码和会话主键获取会话
	 * 
	 * @param sendermsisdn
	 * @param sendereccode
	 * @param id
	 * @param db
	 * @return
	 */
	public ChatRecord getConversation(String sendermsisdn, String sendereccode,
			String id, SQLiteDatabase db) {

		// Stays null when no row matches; because the loop keeps reading, the last matching row
		// wins if several match.
		ChatRecord info = null;
		Cursor cursor = db.rawQuery(
				"select * from chatconversationtable where sendermsisdn=? and sendereccode=? and _id = ?",
				new String[] { sendermsisdn, sendereccode, id });

		while (cursor.moveToNext()) {
			info = new ChatRecord();
			// This mapping (groupuuid into name, receiveravatar into title, sendermsisdn into tag
			// and so on) must stay identical in getConversations, insertConversation and
			// updateConversation.
			info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			info.setName(cursor.getString(cursor.getColumnIndex("groupuuid")));
			info.setTitle(cursor
					.getString(cursor.getColumnIndex("receiveravatar")));
			info.setContent(cursor.getString(cursor
					.getColumnIndex("receivername")));
			info.setAnswer(cursor.getString(cursor
					.getColumnIndex("receivermsisdn")));
			info.setQuestion(cursor.getString(cursor
					.getColumnIndex("receivereccode")));
			info.setKeyword(cursor.getString(cursor
					.getColumnIndex("senderavatar")));
			info.setCategory(cursor.getString(cursor
					.getColumnIndex("sendername")));
			info.setTag(cursor.getString(cursor
					.getColumnIndex("sendermsisdn")));
			info.setUrl(cursor.getString(cursor.getColumnIndex("sendereccode")));
			info.setRemark(cursor.getString(cursor.getColumnIndex("snippet")));
			info.setExtra(cursor.getString(cursor.getColumnIndex("date")));
			info.setTime(cursor.getLong(cursor.getColumnIndex("inserttime")));
			info.setCount(cursor.getInt(cursor.getColumnIndex("unreadcount")));
		}

		cursor.close();
		return info;
	}

	/**
	 * 获取某个对话中未读信息的条数
	 * 
	 * @param conversationid
	 * @param db
	 * @return
	 */
	public Integer getUnreadCount(int conversationid, SQLiteDatabase db) {
		int count = 0;
		Cursor cursor = db.rawQuery(
				"select unreadcount from chatconversationtable where _id=?",
				new String[] { conversationid + "" });
		// Returns 0 when no conversation has this id.
		if (cursor.moveToNext()) {
			count = cursor.getInt(cursor.getColumnIndex("unreadcount"));
		}

		cursor.close();
		return count;
	}

	/**
	 * 获取最近的一条对话的id
	 * 
	 * @param db
	 * @return
	 */
	public Integer getLatestConversationId(SQLiteDatabase db) {
		// Stays -1 when the table is empty; otherwise it becomes the id of the row with the
		// largest inserttime.
		int id = -1;
		Cursor cursor = db
				.rawQuery(
						"select _id from chatconversationtable order by inserttime desc limit 1",
						null);
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();

		return id;
	}

	/**
	 * 获取本地通讯录中的企业成员(isEc = 1)
	 * 
	 * @param tableName
	 * @param db
	 * @return
	 */
	public ArrayList getEcMembers(String tableName, SQLiteDatabase db) {
		ArrayList list = new ArrayList();
		String sql = "isEc = 1";
		// Distinct rows grouped by memberid give one entry per member id even when the table holds
		// several rows for it, sorted by pinyin ascending.
		Cursor cursor = db.query(true, tableName, null, sql, null, "memberid",
				null, "pinyin asc", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZwyMember member = new ZwyMember();
				member.setGroupId(cursor.getString(cursor
						.getColumnIndex("groupid")));
				member.setMemberId(cursor.getInt(cursor
						.getColumnIndex("memberid")));
				member.setMemberName(cursor.getString(cursor
						.getColumnIndex("memberName")));
				member.setJobName(cursor.getString(cursor
						.getColumnIndex("jobname")));
				member.setMemberMobile(cursor.getString(cursor
						.getColumnIndex("membermobile")));
				member.setPinyin(cursor.getString(cursor
						.getColumnIndex("pinyin")));
				member.setPinyinnember(cursor.getString(cursor
						.getColumnIndex("pinyinnember")));
				member.setGroupName(cursor.getString(cursor
						.getColumnIndex("groupname")));
				member.setIsEc(cursor.getInt(cursor.getColumnIndex("isEc")));
				member.setAvatar(cursor.getString(cursor
						.getColumnIndex("avatar")));
				member.setEccode(cursor.getString(cursor
						.getColumnIndex("eccode")));
				list.add(member);
			}
		}
		cursor.close();

		return list;
	}

	/**
	 * 根据某个关键词模糊查找本地通讯录中的企业成员(isEc = 1)
	 * 
	 * @param tableName
	 * @param keyword
	 * @param db
	 * @return
	 */
	public ArrayList searchMembers(String tableName, String keyword, SQLiteDatabase db) {

		ArrayList result = new ArrayList();

		// 模糊查找
		String criteriaString = "%" + keyword + "%";
		// Two patterns are built. criteriaString matches the keyword as a substring of mobile or
		// name. criteriaString2 puts a wildcard before each character, so pinyin matches the
		// characters in order with anything between them. For "zs" the loop builds "%s" and then
		// "%z%s", and the trailing % gives "%z%s%", which matches "zhangsan". keyword must not be
		// null because its length is read, and % or _ typed in it act as wildcards.
		String criteriaString2 = "";
		// 拼音按关键词中每个字符依次匹配
		for (int i = keyword.length() - 1; i >= 0; i--) {
			criteriaString2 = "%" + keyword.charAt(i) + criteriaString2;
		}

		criteriaString2 = criteriaString2 + "%";
		String sql = "isEc = 1 and (pinyin like ?"
				+ " or membermobile like ? or memberName"
				+ " like ?)";
		// Arguments bind in placeholder order: the per-character pattern goes to pinyin, and the
		// substring pattern goes to mobile and name.
		Cursor cursor = db.query(true, tableName, null, sql, new String[] {
				criteriaString2, criteriaString, criteriaString }, "memberid",
				null, "pinyin asc", null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ZwyMember member = new ZwyMember();
				member.setGroupId(cursor.getString(cursor
						.getColumnIndex("groupid")));
				member.setMemberId(cursor.getInt(cursor
						.getColumnIndex("memberid")));
				member.setMemberName(cursor.getString(cursor
						.getColumnIndex("memberName")));
				member.setJobName(cursor.getString(cursor
						.getColumnIndex("jobname")));
				member.setMemberMobile(cursor.getString(cursor
						.getColumnIndex("membermobile")));
				member.setGroupName(cursor.getString(cursor
						.getColumnIndex("groupname")));
				member.setPinyin(cursor.getString(cursor
						.getColumnIndex("pinyin")));
				member.setPinyinnember(cursor.getString(cursor
						.getColumnIndex("pinyinnember")));
				member.setIsEc(cursor.getInt(cursor.getColumnIndex("isEc")));
				member.setAvatar(cursor.getString(cursor
						.getColumnIndex("avatar")));
				member.setEccode(cursor.getString(cursor
						.getColumnIndex("eccode")));
				result.add(member);
			}
		}
		cursor.close();

		return result;
	}

	/**
	 * 获取某个会话中的所有消息列表
	 * 
	 * @param conversationid
	 * @param db
	 * @return
	 */
	public List getMessages(Integer conversationid, SQLiteDatabase db) {

		List messages = new ArrayList();

		// conversationid must not be null because toString is called on it; messages come back
		// oldest first by inserttime.
		Cursor cursor = db.rawQuery(
				"select * from chatmessagetable where conversationid=? order by inserttime asc",
				new String[] { conversationid.toString() });

		while (cursor.moveToNext()) {
			SceneRecord info = new SceneRecord();
			// sceneId receives the local _id here, whereas insertMessage writes sceneId into
			// serverId, so a record read back does not carry the server key.
			info.setSceneId(String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
			info.setSceneName(String.valueOf(cursor.getInt(cursor
					.getColumnIndex("msgtype"))));
			info.setTag(cursor.getString(cursor.getColumnIndex("groupuuid")));
			info.setSummary(cursor.getString(cursor.getColumnIndex("groupname")));
			info.setVideoUrl(cursor.getString(cursor
					.getColumnIndex("receivermsisdn"))); // 消息接收者号码（群号）
			info.setImageUrl(cursor.getString(cursor
					.getColumnIndex("receivereccode")));
			info.setLinkUrl(cursor.getString(cursor
					.getColumnIndex("receiveravatar")));
			info.setContent(cursor.getString(cursor
					.getColumnIndex("receivername"))); // 消息接收者的名称（群组名称）
			info.setSceneDesc(cursor.getString(cursor
					.getColumnIndex("sendermsisdn"))); // 消息发送者的号码
			info.setSceneCode(cursor.getString(cursor
					.getColumnIndex("sendereccode")));
			info.setIconUrl(cursor.getString(cursor
					.getColumnIndex("senderavatar")));
			info.setVoiceUrl(cursor.getString(cursor
					.getColumnIndex("sendername"))); // 消息发送者的名称
			info.setAnswer(cursor.getString(cursor.getColumnIndex("msg")));
			info.setSortOrder(cursor.getInt(cursor
					.getColumnIndex("conversationid")));
			// Columns are packed into unrelated fields: who into level, voicetime into score,
			// status into duration, date into question and conversationid into sortOrder.
			// insertMessage and updateMessageStatus use the same packing.
			info.setLevel(cursor.getShort(cursor.getColumnIndex("who")));
			info.setScore(cursor.getInt(cursor.getColumnIndex("voicetime")));
			info.setDuration(cursor.getInt(cursor.getColumnIndex("status")));
			info.setQuestion(cursor.getString(cursor.getColumnIndex("date")));
			info.setTime(cursor.getLong(cursor.getColumnIndex("inserttime")));
			info.setExtra(cursor.getString(cursor
					.getColumnIndex("localfilepath")));
			messages.add(info);
		}

		cursor.close();
		return messages;
	}

	/**
	 * 保存某条对话记录
	 * 
	 * @param cr
	 * @param db
	 */
	public void insertConversation(ChatRecord cr, SQLiteDatabase db) {

		// Every mapped field is written, nulls included. _id is assigned by the database and is
		// not returned here.
		ContentValues cv = new ContentValues();
		cv.put("groupuuid", cr.getName());
		cv.put("receiveravatar", cr.getTitle());
		cv.put("receivername", cr.getContent());
		cv.put("receivermsisdn", cr.getAnswer());
		cv.put("receivereccode", cr.getQuestion());
		cv.put("senderavatar", cr.getKeyword());
		cv.put("sendername", cr.getCategory());
		cv.put("sendermsisdn", cr.getTag());
		cv.put("sendereccode", cr.getUrl());
		cv.put("snippet", cr.getRemark());
		cv.put("date", cr.getExtra());
		cv.put("inserttime", cr.getTime());
		cv.put("unreadcount", cr.getCount());

		db.insert("chatconversationtable", null, cv);

	}

	/**
	 * 保存某条消息（已存在时只更新状态）
	 * 
	 * @param sr
	 * @param db
	 */
	public void insertMessage(SceneRecord sr, SQLiteDatabase db) {
		// Works as an upsert keyed by inserttime and conversationid. The status-only update runs
		// first, and if it changes any row the message counts as already stored and nothing is
		// inserted. The full row is inserted only when zero rows match, so two messages of one
		// conversation must not share an inserttime.
		boolean updateConversationStatus = true;
		ContentValues statusValue = new ContentValues();
		statusValue.put("status", sr.getDuration());
		String whereClause = "inserttime = ? and conversationid = ?";
		int updateResult = db.update("chatmessagetable",
				statusValue, whereClause, new String[] { sr.getTime() + "",
						sr.getSortOrder() + "" });
		if (updateResult> 0) {
			updateConversationStatus = false;
		}

		if (updateConversationStatus) {
			ContentValues cv = new ContentValues();
			cv.put("msgtype", sr.getSceneName());
			cv.put("groupuuid", sr.getTag());
			cv.put("groupname", sr.getSummary());
			cv.put("receivermsisdn", sr.getVideoUrl()); // 消息接收者号码（群号）
			cv.put("receivereccode", sr.getImageUrl());
			cv.put("receiveravatar", sr.getLinkUrl());
			cv.put("receivername", sr.getContent()); // 消息接收者的名称（群组名称）
			cv.put("sendermsisdn", sr.getSceneDesc()); // 消息发送者的号码
			cv.put("sendereccode", sr.getSceneCode());
			cv.put("senderavatar", sr.getIconUrl());
			cv.put("sendername", sr.getVoiceUrl()); // 消息发送者的名称
			cv.put("msg", sr.getAnswer());
			cv.put("conversationid", sr.getSortOrder());
			cv.put("who", sr.getLevel());
			cv.put("voicetime", sr.getScore());
			cv.put("status", sr.getDuration());
			cv.put("date", sr.getQuestion());
			cv.put("inserttime", sr.getTime());

			// serverId is the column hasServerMessage checks.
			cv.put("serverId", sr.getSceneId());

			// A null local path is stored as an empty string.
			cv.put("localfilepath", sr.getExtra() == null ? "" : sr.getExtra());
			db.insert("chatmessagetable", null, cv);
		}
	}

	/**
	 * 修改某条对话记录
	 * 
	 * @param cr
	 * @param db
	 */
	public int updateConversation(ChatRecord cr, SQLiteDatabase db) {

		// Only non-empty strings and non-null time and count are written, so this method cannot
		// clear a column. At least one field must be set, because SQLiteDatabase.update rejects
		// empty ContentValues. The method returns the number of rows changed, which is 0 when no
		// conversation has cr's id.
		ContentValues cv = new ContentValues();
		if(!StringUtils.isEmpty(cr.getName())){
			cv.put("groupuuid", cr.getName());
		}
		if(!StringUtils.isEmpty(cr.getTitle())){
			cv.put("receiveravatar", cr.getTitle());
		}
		if(!StringUtils.isEmpty(cr.getContent())){
			cv.put("receivername", cr.getContent());
		}
		if(!StringUtils.isEmpty(cr.getAnswer())){
			cv.put("receivermsisdn", cr.getAnswer());
		}
		if(!StringUtils.isEmpty(cr.getQuestion())){
			cv.put("receivereccode", cr.getQuestion()); 
		}
		if(!StringUtils.isEmpty(cr.getKeyword())){
			cv.put("senderavatar", cr.getKeyword());
		}
		if(!StringUtils.isEmpty(cr.getCategory())){
			cv.put("sendername", cr.getCategory());
		}
		if(!StringUtils.isEmpty(cr.getTag())){
			cv.put("sendermsisdn", cr.getTag());
		}
		if(!StringUtils.isEmpty(cr.getUrl())){
			cv.put("sendereccode", cr.getUrl());
		}
		if(!StringUtils.isEmpty(cr.getRemark())){
			cv.put("snippet", cr.getRemark());
		}
		if(!StringUtils.isEmpty(cr.getExtra())){
			cv.put("date", cr.getExtra());
		}
		if(cr.getTime()!=null){
			cv.put("inserttime", cr.getTime());
		}
		if(cr.getCount()!=null){
			cv.put("unreadcount", cr.getCount());
		}

		return db.update("chatconversationtable", cv, "_id = ?",
				new String[] { cr.getId()+"" });

	}

	/**
	 * 查找通讯录中的用户信息
	 * 
	 * @param mobile
	 * @param eccode
	 * @param db
	 * @return
	 */
	public ZwyMember getMember(String mobile, String eccode, SQLiteDatabase db) {

		// Returned even when nothing matches, so callers get a ZwyMember with unset fields rather
		// than null.
		ZwyMember member = new ZwyMember();
		// The table name is built from eccode, giving one member table per enterprise code. The
		// query is distinct, grouped by memberid and limited to one row.
		Cursor cursor = db.query(true, "member_" + eccode, null,
				"membermobile=? and eccode=? and isEc=?", new String[] { mobile,
						eccode, "1" }, "memberid", null, null, "1");
		if (cursor != null && cursor.moveToNext()) {
			member.setGroupId(cursor.getString(cursor
					.getColumnIndex("groupid")));
			member.setMemberId(cursor.getInt(cursor
					.getColumnIndex("memberid")));
			member.setMemberName(cursor.getString(cursor
					.getColumnIndex("memberName")));
			member.setJobName(cursor.getString(cursor
					.getColumnIndex("jobname")));
			member.setMemberMobile(cursor.getString(cursor
					.getColumnIndex("membermobile")));
			member.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			member.setGroupName(cursor.getString(cursor
					.getColumnIndex("groupname")));
			member.setPinyinnember(cursor.getString(cursor
					.getColumnIndex("pinyinnember")));
			member.setIsEc(cursor.getInt(cursor.getColumnIndex("isEc")));
			member.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			member.setEccode(cursor.getString(cursor.getColumnIndex("eccode")));
		}
		cursor.close();

		return member;
	}

	/**
	 * 根据群组uuid获取会话主键
	 * 
	 * @param groupuuid
	 * @param db
	 * @return
	 */
	public Integer getConversationIdByGroup(String groupuuid, SQLiteDatabase db) {

		// Returns -1 when no conversation has this groupuuid; if several do, the first row
		// returned is used.
		int id = -1;
		Cursor cursor = db.rawQuery(
				"select _id from chatconversationtable where groupuuid=?",
				new String[] { groupuuid });
		if (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();

		return id;
	}

	/**
	 * 获取会话列表
	 * 
	 * @param sendermsisdn
	 * @param sendereccode
	 * @param keyWord
	 * @param db
	 * @return
	 */
	public List getConversations(String sendermsisdn, String sendereccode,
			String keyWord, SQLiteDatabase db) {

		List conversations = new ArrayList();

		String query = "select * from chatconversationtable where sendermsisdn=? and sendereccode=?";
		String[] args = new String[] { sendermsisdn, sendereccode };
		// With a keyword, conversations are also filtered to those whose receiver name or snippet
		// contains it. An empty or null keyword lists all of the sender's conversations, newest
		// first.
		if (!StringUtils.isEmpty(keyWord)) {
			query = query + " and (receivername like ? or snippet like ?)";
			args = new String[] { sendermsisdn, sendereccode,
					"%" + keyWord + "%", "%" + keyWord + "%" };
		}

		Cursor cursor = db.rawQuery(query + " order by inserttime desc",
				args);

		while (cursor.moveToNext()) {
			ChatRecord info = new ChatRecord();
			info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			info.setName(cursor.getString(cursor.getColumnIndex("groupuuid")));
			info.setTitle(cursor
					.getString(cursor.getColumnIndex("receiveravatar")));
			info.setContent(cursor.getString(cursor
					.getColumnIndex("receivername")));
			info.setAnswer(cursor.getString(cursor
					.getColumnIndex("receivermsisdn")));
			info.setQuestion(cursor.getString(cursor
					.getColumnIndex("receivereccode")));
			info.setKeyword(cursor.getString(cursor
					.getColumnIndex("senderavatar")));
			info.setCategory(cursor.getString(cursor
					.getColumnIndex("sendername")));
			info.setTag(cursor.getString(cursor
					.getColumnIndex("sendermsisdn")));
			info.setUrl(cursor.getString(cursor.getColumnIndex("sendereccode")));
			info.setRemark(cursor.getString(cursor.getColumnIndex("snippet")));
			info.setExtra(cursor.getString(cursor.getColumnIndex("date")));
			info.setTime(cursor.getLong(cursor.getColumnIndex("inserttime")));
			info.setCount(cursor.getInt(cursor.getColumnIndex("unreadcount")));

			conversations.add(info);
		}

		cursor.close();
		return conversations;
	}
	
	/**
	 * 删除会话
	 * 
	 * @param id
	 */
	public void deleteConversation(int id, SQLiteDatabase db){
		
		// Messages and their conversation are removed in one transaction. On an exception the
		// catch returns without marking success, so endTransaction in the finally block rolls back
		// both deletes and the error is not passed on.
		try {
			db.beginTransaction();
			db.delete("chatmessagetable", "conversationid = ?", new String[] { String.valueOf(id) });
			db.delete("chatconversationtable", "_id = ?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 更新消息状态（失败、成功、正在发送）
	 * 
	 * @param sr
	 * @param db
	 */
	public void updateMessageStatus(SceneRecord sr, Long sentTime, SQLiteDatabase db) {
		// The row is found by the time it was stored with and its conversation, the key that
		// insertMessage uses. inserttime is overwritten as well. That moves the message in
		// getMessages order and changes the key used by insertMessage and deleteMessageByTime.
		ContentValues statusValue = new ContentValues();
		statusValue.put("status", sr.getDuration()); // duration 来存放 消息状态
		
		statusValue.put("inserttime", sr.getTime());
		String whereClause = "inserttime = ? and conversationid = ?";
		// sentTime must be the inserttime the row has now, not sr.getTime(), which becomes its new
		// value.
		db.update("chatmessagetable", statusValue, whereClause,
				new String[] { sentTime + "", sr.getSortOrder() + "" });
		
	}
	
	/**
	 * 获取某个发送方(sendereccode,sendermsisdn)的所有未读消息总数
	 * @param sendereccode
	 * @param sendermsisdn
	 */
	public Integer getUnreadTotal(String sendereccode, String sendermsisdn, SQLiteDatabase db){
		int total = 0;
		// sum() yields one row even when the sender has no conversations; the loop reads that
		// single aggregate, aliased back to unreadcount.
		Cursor cursor = db.rawQuery("select sum(unreadcount) unreadcount from chatconversationtable where sendereccode=? and sendermsisdn=?",
				new String[] { sendereccode, sendermsisdn });
		while (cursor.moveToNext()) {
			total = cursor.getInt(cursor.getColumnIndex("unreadcount"));
		}
		
		cursor.close();
		return total;
	}
	
	
	
	/**
	 * 根据时戳删除某条消息
	 * @param ts
	 * @param db
	 */
	public void deleteMessageByTime(String ts, SQLiteDatabase db){
		
		try {
			db.beginTransaction();
			// Matches on inserttime alone, so messages with this time are deleted in every
			// conversation. Failures roll back and are swallowed, as in deleteConversation.
			db.delete("chatmessagetable", "inserttime = ?", new String[] { ts });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			return;
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * 根据接收端的号码(receivereccode AND receivermsisdn)查询会话
	 * @param receivereccode
	 * @param receivermobile
	 * @param db
	 * @return
	 */
	public Integer getConversationIdByReceiver(String receivereccode, String receivermobile,  SQLiteDatabase db){
		
		// Returns -1 when no conversation has this receiver; the first returned row is used if
		// several match.
		int id = -1;
		Cursor cursor = db.rawQuery(
				"select _id from chatconversationtable where receivereccode=? and receivermsisdn=?",
				new String[] { receivereccode, receivermobile });
		if (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();

		return id;
	}	
	

	/**
	 * 根据服务端的消息主键ID判断是否已经存在该消息
	 * @param serverId
	 * @param db
	 * @return
	 */
	public boolean hasServerMessage(String serverId, SQLiteDatabase db){
		
		Cursor msgCursor = db.query("chatmessagetable", null, "serverId = ? ", new String[] { serverId }, null, null, null);
			boolean exitst = false;
		
		// Any row with this serverId counts; the rows themselves are not read.
		if (msgCursor.getCount() > 0) {
			exitst = true;
		}
		
		msgCursor.close();
		
		return exitst;
	}
	
	/**
	 * 修改某条文本消息的内容
	 * @param oldMessageBody
	 * @param newMessageBody
	 * @param db
	 */
	public void updateMessageText(String oldMessageBody, String newMessageBody, SQLiteDatabase db){
		
		ContentValues cv = new ContentValues();
		// An empty or null new body leaves the table unchanged.
		if(!StringUtils.isEmpty(newMessageBody)){
			cv.put("msg", newMessageBody);
		} else {
			return;
		}
		
		// Every message whose msg equals the old body is changed, across all conversations.
		db.update("chatmessagetable", cv, "msg = ?", new String[] { oldMessageBody });
		
	}
}
