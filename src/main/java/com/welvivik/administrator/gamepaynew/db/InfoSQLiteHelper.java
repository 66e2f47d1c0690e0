/*
 * Defines the SQLite database file and the schema that DBUtil uses.
 */
package com.welvivik.administrator.gamepaynew.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class InfoSQLiteHelper extends SQLiteOpenHelper{

	public static final String DB_NAME="userInfo";
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the file to decide whether
	 * onCreate or onUpgrade runs.
	 */
	public static final int DB_VERSON=1;
	
	public InfoSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSON);
	}

	/**
	 * Runs only when the database file is first created and makes all four tables in one pass;
	 * each table has an AUTOINCREMENT integer id.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sqlinfo = "CREATE TABLE users( id INTEGER PRIMARY KEY AUTOINCREMENT ,loginCode VARCHAR(30),MBID INTEGER,isAvalable INTEGER);";
		String sqlinfo1 = "CREATE TABLE userInfo1( id INTEGER PRIMARY KEY AUTOINCREMENT ,icon VARCHAR(300),nickname VARCHAR(100),userId VARCHAR(100));";
		// Flags such as isRead and isDelete are INTEGER columns that hold 0 or 1 as written by
		// DBUtil.
		String msg = "CREATE TABLE message( id INTEGER PRIMARY KEY AUTOINCREMENT ,userId VARCHAR(30),time VARCHAR(30),title VARCHAR(100),content TEXT,isRead INTEGER,type INTEGER,url VARCHAR(300),isDelete INTEGER);";
		String notice = "CREATE TABLE notice( id INTEGER PRIMARY KEY AUTOINCREMENT,AID INTEGER,MySet INTEGER,MySort INTEGER,Title VARCHAR(150),PicturePath VARCHAR(500),URL VARCHAR(500),Content VARCHAR(300),Time VARCHAR(100),Picture VARCHAR(500));";
		db.execSQL(sqlinfo);
		db.execSQL(sqlinfo1);
		db.execSQL(msg);
		db.execSQL(notice);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		
	}

}
