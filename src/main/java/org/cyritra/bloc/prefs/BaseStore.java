package org.cyritra.bloc.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;

/**
 * base data store
 */
class BaseStore {

    /**
     * context to access database
     */
    protected Context context;

    /**
     * result set time format
     */
    protected SimpleDateFormat dateFormat;

    /**
     * open helper
     */
    protected DatabaseHelper helper;

    /**
     * open database
     */
    protected SQLiteDatabase database;

    /**
     * is prepared
     */
    protected boolean ready;

    /**
     * public ctor
     *
     * @param context context
     */
    public BaseStore(Context context) {
        this.context = context;

        // set the time format
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // init helper and open database
        helper = new DatabaseHelper(context, "Bloc.db", null, 2);
        // If opening fails the exception is only printed and database stays null, so every later
        // DAO call hits the null and returns its failure value.
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ready flag is never set in this class, so this returns false unless a subclass assigns
     * it.
     */
    public boolean isReady() {
        return ready;
    }
}
