package com.pelletra.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.List;

/**
 * Owns trackadmin.db at schema version 1. Raising that number makes onUpgrade run on existing
 * installs.
 */
class MemberDbHelper extends SQLiteOpenHelper {
	private static final String TABLE_CREATE_STRING = "CREATE TABLE IF NOT EXISTS members (uid INTEGER, groupid INTEGER, userroleid INTEGER, username TEXT, cookie TEXT, formhash TEXT, password TEXT, enpassword TEXT, question TEXT, answer TEXT, dateline INTEGER )";

	MemberDbHelper(Context context) {
		super(context, "trackadmin.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE_STRING);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("TrackAdminDatabase", "Upgrading database from version " + oldVersion + " to " + newVersion + " which destroys all old data");

		// Ensures the table exists, so the listing and the rename below have a table to work on.
		db.execSQL(TABLE_CREATE_STRING);
		// Move the old table aside, recreate it and copy over the columns both versions share
		String table_old = "temp"+"_"+"members";
		db.execSQL("ALTER TABLE " + "members" + " RENAME TO " + table_old);
		db.execSQL(TABLE_CREATE_STRING);
		// Columns of the old layout, read from the renamed table: listing "members" twice would
		// reuse the connection's cached statement, which still names the old columns.
		List<String> all = MemberDao.listColumns(db, table_old);

		// Keeps only the columns present in both layouts, so the INSERT names no column the old
		// table lacks.
		all.retainAll(MemberDao.listColumns(db, "members"));
		String cols = MemberDao.join(all, ",");
		
		db.execSQL(String.format("INSERT INTO %s (%s) SELECT %s FROM %s", "members", cols, cols, table_old));
		db.execSQL("DROP TABLE IF EXISTS temp_members");

		onCreate(db);
	}
}
