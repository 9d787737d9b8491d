/*
 * Manages the lists kept in the shared SQLite database, where each list is its own table with
 * columns id, purchased, name and quantity. The constructor takes the database helper from
 * Singletone and opens the writable database the methods use. The methods list, count, create,
 * drop, rename and copy tables, placing table names in square brackets inside the SQL text.
 * checkTableNameOK combines a pattern check with an existence probe and reports problems by dialog
 * or toast.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBmethods {
	/**
	 * Static, so each new instance replaces the helper seen by all instances.
	 */
	static sqlAdapter helper;
	Cursor cursor;
	Context mContext;
	SQLiteDatabase mDb;
	int duplicateSuffix = 0;
	Vector<product> products;
	Vector<String> checked;
	String table;
	Singletone singleston;

	public DBmethods(Context context) {
		products = new Vector<product>();

		mContext = context;
		Singletone singleston = Singletone.createSingleton(context);
		helper = singleston.getHelper();

		mDb = helper.getWritableDatabase();
	}

	public int getDuplicateSuffix() {
		return duplicateSuffix;
	}

	public Vector<String> getTablesNames() {
		Vector<String> tables = new Vector<String>();
		cursor = mDb.rawQuery(
				"SELECT name FROM sqlite_master WHERE type='table'", null);
		cursor.moveToFirst();
		// The first row returned is skipped: with tables a, b, c in query order the result is b,
		// c. With no tables the cursor is already after the last row and the loop does not run.
		if (cursor.moveToFirst()) {
			cursor.moveToNext();
		}

		while (!cursor.isAfterLast()) {
			tables.add(cursor.getString(cursor.getColumnIndex("name")));
			cursor.moveToNext();
		}
		cursor.close();
		return tables;

	}

	public String getStatusByTable(String table) {

		cursor = mDb.rawQuery("SELECT * FROM [" + table + "];", null);
		int check = 0;
		int total = cursor.getCount();
		/** The crusial role is to count marked. */
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				// Column 1 is purchased: a table with 2 of 5 rows set to 1 yields "( 2 / 5 )", and
				// an empty table yields "( 0 / 0 )".
				if (cursor.getInt(1) == 1) {
					check++;
				}
			} while (cursor.moveToNext());
		}
		String status = "( " + check + " / " + total + " )";

		cursor.close();
		return status;
	}

	public void deleteTable(String table) {

		try {
			// Failures are only logged, so the caller is not told whether the table was dropped.
			mDb.execSQL("DROP TABLE [" + table + "]");
		} catch (Exception e) {

			Log.d("cant_delete", e.getMessage());
		}

	}

	public void renameTable(String table, String toTable) {

		try {
			mDb.execSQL("ALTER TABLE [" + table + "] RENAME TO [" + toTable
					+ "]");
		} catch (Exception e) {

			Log.d("cant_rename", e.getMessage());
		}
	}

	public void duplicateTable(String table) {

		// duplicateSuffix is a field and is never reset, so the suffix search resumes from the last
		// value used.
		// With "List_0" taken, "List" is copied to "List_1".
		while (exists(table + "_" + duplicateSuffix)) {
			duplicateSuffix++;
		}

		// CREATE TABLE AS SELECT copies the rows and column names, but SQLite does not carry over
		// the NOT NULL constraints.
		mDb.execSQL("CREATE TABLE [" + table + "_" + duplicateSuffix + "] AS SELECT * FROM ["
				+ table + "]");
	}

	public boolean exists(String table) {
		mDb = helper.getWritableDatabase();
		boolean exists = false;
		try {
			Log.d("exist?", table);
			// A missing table makes the query throw SQLException, which is read as not existing;
			// the cursor is closed at once because only the outcome matters.
			mDb.rawQuery("SELECT * FROM [" + table + "];", null).close();
			exists = true;
		} catch (SQLException e) {
		}
		return exists;
	}

	public boolean checkTableNameOK(Context context, String table) {
		Log.d("checkingTable", table);
		table = table.trim();

		boolean tableOK = false;

		// A name that is empty after trimming is refused with a toast.
		if (!table.equals("")) {
			
			
			Pattern pattern = Pattern
					.compile("^[\\w., \']*$");
			Matcher matcher = pattern.matcher(table);
			tableOK = matcher.matches();

			// An existing name is refused even when it matches the pattern; otherwise the result
			// is the pattern match, with a dialog when it fails.
			if (!exists(table)) {
				if (tableOK) {
					Log.d("tableOK", table);

				} else {
					Dialogs.makeDialog(context, mContext.getResources()
							.getString(R.string.Invalid_name), mContext
							.getResources()
							.getString(R.string.Name_can_be_from));

				}
			} else {
				tableOK = false;
				Toast.makeText(
						context,
						mContext.getResources().getString(
								R.string.Table_name_exists), Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(
					context,
					mContext.getResources().getString(
							R.string.Pick_name_for_your_list_first),
					Toast.LENGTH_SHORT).show();
		}

		return tableOK;
	}

	public void createNewTable(String table) {

		mDb.execSQL("CREATE TABLE [" + table + "] ("
				+ "id INTEGER  NOT NULL," + "purchased INTEGER  NOT NULL , "
				+ "name TEXT NOT NULL , " + "quantity TEXT NOT NULL);");
    }

    public boolean Exists(String _id) {
        // Uses the table field, which must name a table before this is called; _id is bound as a
        // query argument.
        Cursor cursor = mDb.rawQuery(
                "select 1 from [" + table + "] where id=?",
                new String[] {_id});
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }

}
