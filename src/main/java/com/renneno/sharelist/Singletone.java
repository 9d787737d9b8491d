/*
 * Keeps one sqlAdapter, and the writable SQLiteDatabase it returns, for the whole process. Both
 * are built by the first createSingleton call, and every later caller gets the same instance back.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class Singletone {
    private sqlAdapter helper;
    private SQLiteDatabase mDb;
    private static Singletone theOne;
    private String name;


    public String getName() {
        return name;
    }

    public sqlAdapter getHelper() {
        return helper;
    }

    private Singletone() {
    }

    /**
     * Only the first caller's Context reaches sqlAdapter; Contexts passed on later calls are
     * ignored.
     */
    static Singletone createSingleton(Context c) {
        if (theOne == null) {
            Log.d("DB", "is open");
            theOne = new Singletone();
            theOne.helper = new sqlAdapter(c);
            theOne.mDb = theOne.helper.getWritableDatabase();
        }
        return theOne; // if not null just return the one and only instance.
    }

    /**
     * Closes the shared database but leaves theOne set.
     */
    public void closeDB() {
        theOne.mDb.close();
    }

    public SQLiteDatabase getmDb() {
        return mDb;
    }


}
