/*
 * Keeps Member records in the members table of the SQLite database that MemberDbHelper opens,
 * matching rows by username. open() must run before the insert, update or query methods, since
 * only it sets the database handle, and close() ends its use. The static join and listColumns
 * helpers serve MemberDbHelper's upgrade path, which copies the columns that the old and new table
 * layouts share.
 */
package com.pelletra.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelletra.data.model.Member;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberDao {

	/**
	 * The eleven columns of the members table, in the order the table declares them.
	 */
	public static final String[] columnNames = new String[] { "uid", "groupid", "userroleid", "username", "cookie", "formhash", "password",
			"enpassword", "question", "answer", "dateline" };

	private SQLiteDatabase db;
	private final Context context;
	private MemberDbHelper helper;

	public MemberDao(Context context) {
		this.context = context;
		helper = new MemberDbHelper(context);
	}

	/**
	 * Joins items with the delimiter between them, with none at either end. For example, [uid,
	 * groupid] with "," gives "uid,groupid".
	 */
	public static String join(List<String> list, String delimiter) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0, size = list.size(); i < size; i++) {
			if (i != 0) {
				buffer.append(delimiter);
			}
			buffer.append(list.get(i));
		}
		return buffer.toString();
	}

	/**
	 * Reads a table's column names from a one-row query, and they come back even when the table is
	 * empty. Returns null if the query throws SQLException, for example when the table does not
	 * exist. tableName is spliced into the SQL text, so it must be a bare table name.
	 */
	public static List<String> listColumns(SQLiteDatabase db, String tableName) {
		List<String> result = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 1", null);
			if (cursor != null) {
				result = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
			}
		} catch (SQLException e) {
			Log.e("TrackAdminDatabase", e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Writes all eleven fields as a new row and returns its row ID, or -1 if the insert fails. The
	 * table declares no key, so inserting a stored username adds a second row.
	 */
	public long insertMember(Member m) {
		ContentValues values = new ContentValues();
		values.put("uid", m.getUid());
		values.put("username", m.getUserName());
		values.put("groupid", m.getGroupId());
		values.put("userroleid", m.getUserRoleId());
		values.put("cookie", m.getCookie());
		values.put("formhash", m.getFormHash());
		values.put("password", m.getPassword());
		values.put("enpassword", m.getEnPassword());
		values.put("question", m.getQuestion());
		values.put("answer", m.getAnswer());
		values.put("dateline", m.getDateline());

		return db.insert("members", null, values);
	}

	/**
	 * Overwrites every field except username on each row whose username matches, and returns how
	 * many rows changed, which is 0 when none match.
	 */
	public long updateMember(Member m, String username) {
		ContentValues values = new ContentValues();
		values.put("uid", m.getUid());
		values.put("groupid", m.getGroupId());
		values.put("userroleid", m.getUserRoleId());
		values.put("cookie", m.getCookie());
		values.put("formhash", m.getFormHash());
		values.put("password", m.getPassword());
		values.put("enpassword", m.getEnPassword());
		values.put("question", m.getQuestion());
		values.put("answer", m.getAnswer());
		values.put("dateline", m.getDateline());

		String where = "username=? ";
		String[] args = { username };
		return db.update("members", values, where, args);
	}

	/**
	 * Changes only uid, group, role, cookie, formhash and dateline, leaving password, enpassword,
	 * question and answer as stored.
	 */
	public long updateMemberPartial(Member m, String username) {
		ContentValues values = new ContentValues();
		values.put("uid", m.getUid());
		values.put("groupid", m.getGroupId());
		values.put("userroleid", m.getUserRoleId());
		values.put("cookie", m.getCookie());
		values.put("formhash", m.getFormHash());
		values.put("dateline", m.getDateline());

		String where = "username=? ";
		String[] args = { username };
		return db.update("members", values, where, args);
	}

	/**
	 * True when at least one row has the username; a SQLException is logged and reads as false.
	 */
	public boolean hasMember(String username) {
		boolean has = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM members WHERE username = ? ", new String[] { username });
			if (cursor.moveToFirst()) {
				has = true;
			}
		} catch (SQLException e) {
			Log.e("TrackAdminDatabase", e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return has;
	}

	/**
	 * Fills a Member from the first row with the username. With no match, or on a SQLException, it
	 * returns a Member that keeps its defaults (0 and null), never null, so use hasMember to tell
	 * the cases apart.
	 */
	public Member findByUsername(String username) {
		Member m = new Member();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM members WHERE username = ? ", new String[] { username });
			if (cursor.moveToFirst()) {
				m.setUid(cursor.getInt(cursor.getColumnIndex("uid")));
				m.setGroupId(cursor.getInt(cursor.getColumnIndex("groupid")));
				m.setUserRoleId(cursor.getInt(cursor.getColumnIndex("userroleid")));
				m.setUserName(cursor.getString(cursor.getColumnIndex("username")));
				m.setCookie(cursor.getString(cursor.getColumnIndex("cookie")));
				m.setFormHash(cursor.getString(cursor.getColumnIndex("formhash")));
				m.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				m.setEnPassword(cursor.getString(cursor.getColumnIndex("enpassword")));
				m.setQuestion(cursor.getInt(cursor.getColumnIndex("question")));
				m.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
				m.setDateline(cursor.getInt(cursor.getColumnIndex("dateline")));
			}
		} catch (SQLException e) {
			Log.e("TrackAdminDatabase", e.toString());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return m;
	}

	/**
	 * Replaces the helper from the constructor with a new one and opens the database for writing,
	 * which runs onCreate or onUpgrade when needed. Returns this so calls can chain, as in new
	 * MemberDao(context).open().
	 */
	public MemberDao open() {
		helper = new MemberDbHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}
}
