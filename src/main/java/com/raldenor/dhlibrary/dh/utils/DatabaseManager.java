/*
 * Process-wide wrapper around MySqliteHelper that reference-counts one shared SQLiteDatabase. Each
 * get call increments mOpenCounter and only the first one opens the database; each closeDatabase
 * decrements it and only the drop to zero closes it. Each data method pairs one get with one
 * closeDatabase. The methods keep one version row keyed by _ID 1 in VersionInfo, upsert FileInfos
 * rows by file path, and load those rows into a ResStruct map.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    /**
     * Number of outstanding opens. Every get must be matched by exactly one closeDatabase.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private static DatabaseManager instance;
    /**
     * Static and set only once; a helper passed to a later getInstance call is ignored.
     */
    private static MySqliteHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(MySqliteHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance(MySqliteHelper helper) {
        if (instance == null) {
            initializeInstance(helper);
        }
        return instance;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        // Only the first opener actually opens; later callers share the same mDatabase.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    //只读
    public synchronized SQLiteDatabase getReadableDatabase() {
        // If a writable database is already open, this returns that one rather than a read-only
        // one.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mDatabaseHelper.getReadableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Closes only when the count falls to exactly zero, so an unmatched close drives the count
        // below zero.
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();
        }
    }

    public void updateOrInsert(String table,String resName,ContentValues v){
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            // Queries by file path only to learn whether a row already exists.
            cursor = db.query(table, new String[]{Constants.COL_FILE_PATH}, Constants.COL_FILE_PATH + "=?", new String[]{resName}, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                db.update(table, v, Constants.COL_FILE_PATH + "=?", new String[]{resName});
            } else {
                // No existing row: replace inserts it, or overwrites any row that conflicts on a
                // unique key.
                db.replace(table, null, v);
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            // Runs in finally, so the open count stays balanced even when the query or write
            // throws; the exception itself is swallowed.
            closeDatabase();
        }
    }

    /**
     * Static and goes through instance, so initializeInstance or getInstance must have run first.
     */
    public static boolean checkResVersion(int localVersion){
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor cursor = null ;
        // Stays true when there is no version row or the stored version is 0 or less.
        boolean needCopy = true;
        try{
            cursor = db.query(Constants.TABLE_NAME_VERINFO,
                    new String[] { Constants.COL_CUR_VERSION },
                    Constants._ID + "=?",
                    new String[]{"1"},
                    null, null, null);

            if(cursor != null && cursor.moveToNext()){
                int version = cursor.getInt(cursor.getColumnIndex(Constants.COL_CUR_VERSION));
                MyLogger.i("检查本地资源版本. " + "数据库资源版本：" + version + " 本地资源版本：" + localVersion);
                if(version > 0){
                    // Example: stored 3 with local 5 gives true (copy needed); stored 5 with local
                    // 5 gives false.
                    needCopy = version < localVersion;
                }
            }
        }catch (Exception e){
            MyLogger.i("检查本地资源版本异常，本地资源版本:" + localVersion);
            e.printStackTrace();
            // On any error the method reports that no copy is needed.
            needCopy = false;
        }finally{
            if(cursor != null){
                cursor.close();
            }
            instance.closeDatabase();
        }
        return needCopy;
    }

    public void saveResVersion(int localVersion){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues v = new ContentValues();
        // The version row always uses _ID 1, so replace overwrites the single stored version.
        v.put(Constants._ID,1);
        v.put(Constants.COL_CUR_VERSION, Integer.valueOf(localVersion));
        db.replace(Constants.TABLE_NAME_VERINFO, null, v);
        MyLogger.i("写版本号回数据库: " + localVersion);
        closeDatabase();
    }

    /**
     * Adds to the caller's map, and a row with an already present path replaces that entry.
     */
    public void initCurResMap(Map<String, MyResourceHelper.ResStruct> rMap){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null ;
        try{
            cursor = db.query(Constants.TABLE_NAME_FILEINFO,
                    new String[] { Constants.COL_FILE_PATH,Constants.COL_CUR_VERSION },
                    null, null, null, null, null);
            while(cursor != null && cursor.moveToNext()){
                String resName = cursor.getString(cursor.getColumnIndex(Constants.COL_FILE_PATH));
                int localVersion = cursor.getInt(cursor.getColumnIndex(Constants.COL_CUR_VERSION));
                // Only the path and version come from the database; the remaining two arguments
                // are passed as 0 and "".
                MyResourceHelper.ResStruct resStruct = new MyResourceHelper.ResStruct(resName,localVersion,0,"");
                rMap.put(resName,resStruct);
            }
        }catch (Exception e){

        }finally{
            if(cursor != null)
                cursor.close();
            closeDatabase();
        }
    }


}
