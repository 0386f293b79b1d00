/*
 * Opens the resource database and creates two tables: VersionInfo, and FileInfos with one row per
 * unique filepath holding curversion, which is what the "FileInfos" upserts in MyResourceHelper
 * target.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteHelper extends SQLiteOpenHelper
{
    private static MySqliteHelper s_instance;
    //创建VersionInfo表的sql语句
    public static final String CREATE_VERSIONINFO =
            "CREATE TABLE IF NOT EXISTS VersionInfo (_id INTEGER PRIMARY KEY, curversion int DEFAULT '0')";

    public static final String CREATE_FILEINFO =
            "CREATE TABLE IF NOT EXISTS FileInfos (_id INTEGER PRIMARY KEY AUTOINCREMENT, filepath VARCHAR(1024) UNIQUE, curversion int DEFAULT '0')";


    /**
     * The most recently built helper is kept in s_instance.
     */
    public MySqliteHelper(Context context, String databaseName)
    {
        super(context, databaseName, null, Constants.DATABASE_VERSION);
        s_instance = this;

    }



    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_VERSIONINFO);
        db.execSQL(CREATE_FILEINFO);
        MyLogger.i("Create database successed");
    }

    /**
     * Any schema version change drops both tables and creates them again, so every stored file
     * version is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS VersionInfo");
        db.execSQL("DROP TABLE IF EXISTS FileInfos");
        onCreate(db);
    }

}
