package org.cyritra.bloc.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.cyritra.bloc.usercenter.util.SdkLogger;

/**
 * Helper to the database, manages versions and creation
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * default class ctor
     *
     * @param context        to use to open or create the database
     * @param name           of the database file, or null for an in-memory database
     * @param factory        to use for creating cursor objects, or null for the default
     * @param databaseVersion number of the database use to control update
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, name, factory, databaseVersion);
    }

    /**
     * helper to create record table
     *
     * @param db database to access
     */
    private void createRecordTable(SQLiteDatabase db) {
        // record table
        String tRecord = "CREATE TABLE IF NOT EXISTS "
            + "t_record_data" + "("
            + "id integer primary key autoincrement,"
            + "record_key varchar,"
            + "file_name varchar,"
            + "file_path varchar,"
            + "duration integer,"
            + "file_size integer,"
            + "date datetime,"
            + "cover_path varchar,"
            + "md5 varchar,"
            + "title varchar, "
            + "video_id varchar, "
            + "cover_url varchar,"
            + "video_url varchar,"
            + "bbs_url varchar,"
            + "description varchar,"
            + "tags varchar,"
            + "upload_state integer,"
            + "share_state integer,"
            + "fail_count integer,"
            + "comments integer"
            + ")";
        // IF NOT EXISTS lets this run again from both onCreate and onUpgrade without failing.
        db.execSQL(tRecord);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     * @param db the database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Logs the start of table creation for diagnostics.
        SdkLogger.logInfoTagged("LocalSqLiteHelper", "开始创建数据库 -- ");
        // create global data table
        String tGlobalData = "CREATE TABLE IF NOT EXISTS "
            + "t_global_data" + "("
            + "id integer primary key autoincrement,"
            + "key varchar,"
            + "m_str varchar,"
            + "m_boolean integer(1),"
            + "m_date datetime,"
            + "m_int integer,"
            + "m_long int8, "
            + "m_float float,"
            + "data_type integer"
            + ")";
        // The id column is what update and delete target; key has no unique constraint, so
        // uniqueness relies on save's lookup.
        db.execSQL(tGlobalData);
        SdkLogger.logInfoTagged("LocalSqLiteHelper", "创建数据库结束 -- ");

        SdkLogger.logInfoTagged("LocalSqLiteHelper", "数据库升级开始 -- ");
        // call update
        onUpgrade(db, 1, 2);
        SdkLogger.logInfoTagged("LocalSqLiteHelper", "数据库升级结束 -- ");
    }

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     * @param db         the database.
     * @param oldVersion oldVersion
     * @param newVersion newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // upgrade step by step
        for (int i = oldVersion; i < newVersion; i++) {
            // Each case upgrades from version i to i+1, so a jump from 1 to 3 would run cases 1
            // and 2 in order; new versions need a new case here and a matching version number in
            // BaseStore.
            switch (i) {
                case 1:
                    // create record data table
                    createRecordTable(db);
                    break;
                default:
                    break;
            }
        }
    }
}
