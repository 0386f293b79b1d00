/*
 * Table, database and column names for the local SQLite store of resource versions. Implementing
 * BaseColumns brings in _ID, which DatabaseManager uses as the key of the single version row.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.provider.BaseColumns;

public class Constants implements BaseColumns {
    public static final String TABLE_NAME_VERINFO = "VersionInfo";
    public static final String TABLE_NAME_FILEINFO = "FileInfos";
    /**
     * Name of the database file; a debug variant with a separate name is defined next to it.
     */
    public static final String DATABASE_NAME = "tx.db";
    public static final String DATABASE_DEBUG_NAME = "tx_debug.db";
    public static final int DATABASE_VERSION = 12;
    public static final String COL_CUR_VERSION = "curversion";
    public static final String COL_CDN_VERSION = "cdnversion";
    public static final String COL_RES_USED_CNT = "resusedcnt";
    public static final String COL_CUR_MD5 = "curmd5";
    /**
     * COL_FILE_PATH is the lookup key for FileInfos rows in DatabaseManager.updateOrInsert.
     */
    public static final String COL_FILE_PATH = "filepath";
    public static final String COL_NAME_MD5 = "namemd5";
}
