/*
 * Checks that onUpgrade from 1 to 2 turns a members table of another layout into MemberDao's
 * columns, in order, and keeps each row's values for the columns both layouts share.
 */
package com.pelletra.data.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemberDbHelperTest {

	@Test
	public void upgradeKeepsTheColumnsBothLayoutsShare() {
		MemberDbHelper helper = new MemberDbHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getWritableDatabase();
		// Swaps the fresh table for a three-column one holding a single row, with uid 7 and
		// username demo.
		db.execSQL("DROP TABLE members");
		db.execSQL("CREATE TABLE members (uid INTEGER, username TEXT, nickname TEXT)");
		db.execSQL("INSERT INTO members VALUES (7, 'demo', 'old')");

		helper.onUpgrade(db, 1, 2);

		assertEquals(Arrays.asList(MemberDao.columnNames), MemberDao.listColumns(db, "members"));
		Cursor cursor = db.rawQuery("SELECT uid, username FROM members", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(7, cursor.getInt(0));
		assertEquals("demo", cursor.getString(1));
		cursor.close();
		helper.close();
	}
}
