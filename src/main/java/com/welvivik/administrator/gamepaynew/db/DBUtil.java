/*
 * Reads and writes four SQLite tables (users, message, notice, userInfo1) whose schema
 * InfoSQLiteHelper creates. Each method opens the database through the shared helper, runs one
 * insert, update, delete or query, and closes the database before returning. Callers therefore get
 * plain model objects or lists and never a cursor. Messages are soft-deleted: updateMessageDelete
 * sets isDelete to 1 and all three message queries skip such rows, while deleteAllMessage removes
 * rows for good. Query methods build a new list per call and return an empty list when no row
 * matches.
 */
package com.welvivik.administrator.gamepaynew.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.welvivik.administrator.gamepaynew.internet.manager.mine.Member;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MemberInfo;
import com.welvivik.administrator.gamepaynew.internet.manager.other.Notice;
import com.welvivik.administrator.gamepaynew.mine.model.Message;

import java.util.ArrayList;

public class DBUtil {

	/**
	 * Single instance made by the first getInstance call; later calls reuse it and ignore their
	 * context argument.
	 */
	private static DBUtil util;
	
	/**
	 * Helper bound to the context given at first creation; every method gets its database from it.
	 */
	private InfoSQLiteHelper helper;
	
	private Context context;
	
	private DBUtil(Context context){
		this.context = context;
		helper = new InfoSQLiteHelper(context);
	}
	
	public static DBUtil getInstance(Context context){
		if(util == null){
			util = new DBUtil(context);
		}
		return util;
	}
	
	/**
	 * Adds one users row per call with no duplicate check, so inserting the same MBID twice leaves
	 * two rows; AUTOINCREMENT fills the id column.
	 */
	public void insertUser(Member u ){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("loginCode", u.getLSNo());
		values.put("MBID", u.getUID());
		values.put("isAvalable", u.getIsAvilable());
		//表名，不允许为空列的名字，需要插入的数据
		db.insert("users", null, values);
		// Closed right after the write, as in every method here, so no connection is held between
		// calls.
		db.close();
	}
	
	public void deleteAllUser(){
		SQLiteDatabase db = helper.getWritableDatabase();
		//表名，条件，参数
		db.delete("users", null, null);//table, whereClause, whereArgs
		db.close();		
	}

	
	/**
	 * Removes every users row whose MBID matches; the string argument is bound to the INTEGER
	 * column.
	 */
	public void deleteUserByMBID(String MBID){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("users", "MBID=?",new String[]{MBID});//table, whereClause, whereArgs
		db.close();		
	}
	
	/**
	 * Returns all users rows in the table's own order, mapping MBID to UID, isAvalable to
	 * IsAvilable and loginCode to LSNo.
	 */
	public ArrayList<Member> queryUser(){
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<Member> users = new ArrayList<>();
		//与用户想要的效果，查询x 条件  子句 表达式下标   分组过滤  排序
		Cursor cursor = db.query("users", null,null,null,null, null,null);
		// Walks the cursor by position from 0 to getCount()-1; an empty table gives an empty list.
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			Member u = new Member();
			u.setUID(cursor.getInt(cursor.getColumnIndex("MBID")));
			u.setIsAvilable(cursor.getInt(cursor.getColumnIndex("isAvalable")));
			u.setLSNo(cursor.getString(cursor.getColumnIndex("loginCode")));
			users.add(u);
		}
		cursor.close();
		db.close();
		return users;
	}
	
	
	/**
	 * New messages always start unread and not deleted, whatever flags the Message holds.
	 */
	public void insertMessage(Message m){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userId", m.getUserId());
		values.put("time", m.getTime());
		values.put("title", m.getTittle());
		values.put("content", m.getInfo());
		values.put("type", m.getType());
		values.put("isRead", 0);
		values.put("url", m.getUrl());
		values.put("isDelete", 0);
		
		//表名，不允许为空列的名字，需要插入的数据
		db.insert("message", null, values);
		db.close();
	}

		/**
		 * Rewrites every column of the row whose id equals m.getId(), forcing isRead to 1 and
		 * taking isDelete from the object; an id with no row updates nothing.
		 */
		public void updateMessageSate(Message m)
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userId", m.getUserId());
			values.put("time", m.getTime());
			values.put("title", m.getTittle());
			values.put("content", m.getInfo());
			values.put("type", m.getType());
			values.put("isRead", 1);
			values.put("url", m.getUrl());
			values.put("isDelete", m.isDelete()?1:0);
			// The id is passed as text; for example, id 7 becomes the argument "7".
			db.update("message",values, "id=?", new String[]{""+m.getId()});
			db.close();
		}



	/**
	 * Does the same full-row rewrite as updateMessageSate, but forces isDelete to 1 and takes
	 * isRead from the object, which hides the row from every message query here.
	 */
	public void updateMessageDelete(Message m)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userId", ""+m.getUserId());
		values.put("time", m.getTime());
		values.put("title", m.getTittle());
		values.put("content", m.getInfo());
		values.put("type", m.getType());
		values.put("isRead", m.isRead()?1:0);
		values.put("url", m.getUrl());
		values.put("isDelete", 1);

		db.update("message",values, "id=?", new String[]{""+m.getId()});
		db.close();
	}
	
	/**
	 * Unlike updateMessageDelete, this physically removes all message rows, soft-deleted or not.
	 */
	public void deleteAllMessage(){
		SQLiteDatabase db = helper.getWritableDatabase();
		//表名，条件，参数
		db.delete("message", null, null);//table, whereClause, whereArgs
		db.close();		
	}
	
	
	/**
	 * Returns non-deleted messages of one type, newest first; for example, type 2 binds the
	 * arguments {"0","2"}. The time column is VARCHAR, so the DESC order compares text, not dates.
	 */
	public ArrayList<Message> queryMessageByUserId(String userID,int type){
		 ArrayList<Message> messages = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		
		//根据用户的想要的结构，表名，查询的列，条件子句，条件表达式中的？下标，分组过滤、排序
		Cursor cursor=db.query("message", null, "isDelete=? and type=?", new String[]{"0",type+""}, null, null, "time DESC");
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Message m = new Message();
			m.setTittle(cursor.getString(cursor.getColumnIndex("title")));
			m.setInfo(cursor.getString(cursor.getColumnIndex("content")));
			m.setTime(cursor.getString(cursor.getColumnIndex("time")));
			m.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			m.setType(cursor.getInt(cursor.getColumnIndex("type")));
			m.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			m.setId(cursor.getInt(cursor.getColumnIndex("id")));
			m.setRead(cursor.getInt(cursor.getColumnIndex("isRead"))!=0);
			messages.add(m);
		}
		cursor.close();
		db.close();
		return messages;
	}
	
	/**
	 * Uses the same mapping as queryMessageByUserId but filters on isRead: 0 gives unread messages
	 * and 1 gives read ones.
	 */
	public ArrayList<Message> queryMessageByState(String userID,int isRead){
		 ArrayList<Message> messages = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		
		//根据用户的想要的结构，表名，查询的列，条件子句，条件表达式中的？下标，分组过滤、排序
		Cursor cursor=db.query("message", null, "isDelete=? and isRead=?", new String[]{"0",isRead+""}, null, null, "time DESC");
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Message m = new Message();
			m.setTittle(cursor.getString(cursor.getColumnIndex("title")));
			m.setInfo(cursor.getString(cursor.getColumnIndex("content")));
			m.setTime(cursor.getString(cursor.getColumnIndex("time")));
			m.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			m.setType(cursor.getInt(cursor.getColumnIndex("type")));
			m.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			m.setId(cursor.getInt(cursor.getColumnIndex("id")));
			m.setRead(cursor.getInt(cursor.getColumnIndex("isRead"))!=0);
			messages.add(m);
		}
		cursor.close();
		db.close();
		return messages;
	}
	
	/**
	 * Because id is the primary key, the list holds at most one message, and none if that row is
	 * soft-deleted.
	 */
	public ArrayList<Message> queryMessageByMessageId(String userID,int id){
		 ArrayList<Message> messages = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		
		//根据用户的想要的结构，表名，查询的列，条件子句，条件表达式中的？下标，分组过滤、排序
		Cursor cursor=db.query("message", null, "isDelete=? and id=?", new String[]{"0",id+""}, null, null, "time DESC");
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Message m = new Message();
			m.setTittle(cursor.getString(cursor.getColumnIndex("title")));
			m.setInfo(cursor.getString(cursor.getColumnIndex("content")));
			m.setTime(cursor.getString(cursor.getColumnIndex("time")));
			m.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			m.setType(cursor.getInt(cursor.getColumnIndex("type")));
			m.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			m.setId(cursor.getInt(cursor.getColumnIndex("id")));
			m.setRead(cursor.getInt(cursor.getColumnIndex("isRead"))!=0);
			messages.add(m);
		}
		cursor.close();
		db.close();
		return messages;
	}
	
	/**
	 * Stores getSet and getSort in the MySet and MySort columns; rows are not deduplicated by AID.
	 */
	public void insertNotice(Notice u ){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("AID", u.getAID());
		values.put("Title", u.getTitle());
		values.put("MySet", u.getSet());
		values.put("PicturePath", u.getPicturePath());
		values.put("Picture", u.getPicture());
		values.put("URL", u.getURL());
		values.put("MySort", u.getSort());
		values.put("Content", u.getContent());
		values.put("Time", u.getTime());
		//表名，不允许为空列的名字，需要插入的数据
		db.insert("notice", null, values);
		db.close();
	}
	
	/**
	 * Any exception from the delete is swallowed, and the database is still closed.
	 */
	public void deleteAllNotice(){
		SQLiteDatabase db = helper.getWritableDatabase();
		//表名，条件，参数
		try {
			db.delete("notice", null, null);//table, whereClause, whereArgs
		}catch (Exception e){
		}
		db.close();
	}
	
	/**
	 * Returns notices of one set ordered by MySort ascending, compared as integers since the
	 * column is INTEGER.
	 */
	public ArrayList<Notice> queryNoticeByNoticeSet(int noticeSet){
		ArrayList<Notice> notices = new ArrayList<>();
		// If opening or reading fails, the exception is caught and the notices read before the
		// failure are returned, possibly none.
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.query("notice", null, "MySet=?", new String[]{noticeSet+""}, null, null, "MySort ASC");
			for(int i=0;i<cursor.getCount();i++){
				cursor.moveToPosition(i);
				Notice u = new Notice();
				u.setAID(cursor.getInt(cursor.getColumnIndex("AID")));
				u.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				u.setSet(cursor.getInt(cursor.getColumnIndex("MySet")));
				u.setPicturePath(cursor.getString(cursor.getColumnIndex("PicturePath")));
				u.setPicture(cursor.getString(cursor.getColumnIndex("Picture")));
				u.setURL(cursor.getString(cursor.getColumnIndex("URL")));
				u.setSort(cursor.getInt(cursor.getColumnIndex("MySort")));
				u.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				u.setTime(cursor.getString(cursor.getColumnIndex("Time")));
				notices.add(u);
			}
			cursor.close();
			db.close();
		}catch (SQLiteException e){
		}catch(Exception es){

		}
		return notices;
	}


	/**
	 * Saves the MemberInfo id, nickname and pic into the userId, nickname and icon columns of
	 * userInfo1.
	 */
	public void insertUserInfo(MemberInfo m ){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userId", m.getId());
		values.put("nickname", m.getNickname());
		values.put("icon", m.getPic());
		//表名，不允许为空列的名字，需要插入的数据
		db.insert("userInfo1", null, values);
		db.close();
	}

	public void deleteAllUserInfo(){
		SQLiteDatabase db = helper.getWritableDatabase();
		//表名，条件，参数
		db.delete("userInfo1", null, null);//table, whereClause, whereArgs
		db.close();
	}


	/**
	 * Reads back every userInfo1 row using the reverse of insertUserInfo's column mapping.
	 */
	public ArrayList<MemberInfo> queryUserInfo(){
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<MemberInfo> users = new ArrayList<>();
		//与用户想要的效果，查询x 条件  子句 表达式下标   分组过滤  排序
		Cursor cursor = db.query("userInfo1", null,null,null,null, null,null);
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			MemberInfo u = new MemberInfo();
			u.setId(cursor.getString(cursor.getColumnIndex("userId")));
			u.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			u.setPic(cursor.getString(cursor.getColumnIndex("icon")));
			users.add(u);
		}
		cursor.close();
		db.close();
		return users;
	}





}
