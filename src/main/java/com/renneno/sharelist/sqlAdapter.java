package com.renneno.sharelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Every table in it is one list, made by DBmethods or List_Item_Adapter, so a
 * new database starts without tables.
 */
public class sqlAdapter extends SQLiteOpenHelper {

    public sqlAdapter(Context context) {
        super(context, "ShareList.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
