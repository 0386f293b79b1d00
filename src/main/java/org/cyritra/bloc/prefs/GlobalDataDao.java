/*
 * Maps GlobalData onto t_global_data and keeps each key as an upsert. save looks up an existing
 * row id by key, inserts when none is found and otherwise updates that row by id. Strings are
 * stored Base64-encoded, dates as "yyyy-MM-dd HH:mm:ss" text and the type as its numeric code, and
 * findByKey reverses each of these. Exceptions are caught and printed, then reported as -1, 0,
 * false or null instead of being thrown.
 */
package org.cyritra.bloc.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import java.text.ParseException;
import java.util.Date;

/**
 * DAO for entity GlobalData
 */
public class GlobalDataDao extends BaseStore {
    /**
     * ctor
     *
     * @param context application context
     */
    public GlobalDataDao(Context context) {
        super(context);
    }

    /**
     * insert record
     *
     * @param data data to inserted
     *
     * @return -1 or the inserted record ID
     */
    private long insertRecord(GlobalData data) {
        // Same checks as save, so a direct call fails in the same way.
        if (data == null || TextUtils.isEmpty(data.getKey()) ||
            data.getType() == null) {
            return -1;
        }

        // record the operator
        ContentValues v = new ContentValues();
        v.put("key", data.getKey());
        // A null or empty string is stored as "", and findByKey returns "" for it, so a null
        // string reads back as "". Other strings are encoded from their default-charset bytes.
        v.put("m_str", TextUtils.isEmpty(data.getStrValue()) ? "" :
            Base64.encodeToString(data.getStrValue().getBytes(), Base64.DEFAULT));
        // ContentValues stores the boolean as 1 or 0, and findByKey treats only 1 as true.
        v.put("m_boolean", data.isBoolValue());
        v.put("m_int", data.getIntValue());
        v.put("m_long", data.getLongValue());
        v.put("m_float", data.getFloatValue());
        // The enum is stored as its code, for example LONG as 4, and not by name.
        v.put("data_type", data.getType().getCode());
        // A null date becomes SQL NULL. Any other date is formatted to whole seconds, so
        // milliseconds are lost on read-back.
        v.put("m_date", data.getDateValue() != null ?
            dateFormat.format(data.getDateValue()) :
            null);

        long id;
        try {
            // insert itself returns -1 on failure, and the catch maps a thrown exception to -1 as
            // well.
            id = database.insert("t_global_data", null, v);
        } catch (Exception e) {
            e.printStackTrace();
            id = -1;
        }
        return id;
    }

    /**
     * update global record
     *
     * @param data old record data
     *
     * @return -1 or operate record number
     */
    private int updateRecord(GlobalData data) {
        // Unlike insert, this also needs a positive id, which save supplies from findIdByKey.
        if (data == null || TextUtils.isEmpty(data.getKey()) ||
            data.getId() <= 0 || data.getType() == null) {
            return -1;
        }

        ContentValues v = new ContentValues();
        v.put("key", data.getKey());
        v.put("m_str", TextUtils.isEmpty(data.getStrValue()) ? "" :
            Base64.encodeToString(data.getStrValue().getBytes(), Base64.DEFAULT));
        v.put("m_boolean", data.isBoolValue());
        v.put("m_int", data.getIntValue());
        v.put("m_long", data.getLongValue());
        v.put("m_float", data.getFloatValue());
        v.put("data_type", data.getType().getCode());
        v.put("m_date", data.getDateValue() != null ? dateFormat.format(data.getDateValue()) :
            null);

        int updatedRows = 0;
        try {
            // Matches by id, not by key, and returns the affected row count. It stays 0 on an
            // exception, so save treats both cases as failure.
            updatedRows = database.update(
                "t_global_data",
                v,
                "id= ? ",
                new String[]{String.valueOf(data.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;
    }

    /**
     * used for find record id for save operate
     *
     * @param data data to search
     *
     * @return -1 or the found record id
     */
    private long findIdByKey(GlobalData data) {
        if (data == null || TextUtils.isEmpty(data.getKey())) {
            return -1;
        }
        // Takes the first row of an unordered result, while findByKey takes the highest id. With
        // one row per key, both pick the same row.
        String sql = "select * from t_global_data where key=?";
        Cursor c = null;
        try {
            c = database.rawQuery(sql, new String[]{data.getKey()});
            // No row, or an id of 0 or less, falls through to -1, meaning not found.
            if (c.moveToFirst()) {
                long id = c.getLong(c.getColumnIndex("id"));
                if (id > 0) {
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after the early return inside try, so the cursor is closed on every path.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * save global data
     *
     * @param data record data to save
     *
     * @return -1 or the record id to insert or update
     */
    public long save(GlobalData data) {
        if (data == null || TextUtils.isEmpty(data.getKey()) ||
            data.getType() == null) {
            return -1;
        }
        // find the record with same key
        long id = -1;
        long loadedId = findIdByKey(data);
        // Example: the first save of "token" finds no row and returns the new row id, say 7. A
        // second save finds 7 and updates it; if one row changes it returns 7, if none change it
        // returns -1.
        if (loadedId <= 0) {
            id = insertRecord(data);
        } else {
            // This changes the caller's object, which keeps the id afterwards.
            data.setId(loadedId);
            if (updateRecord(data) > 0) {
                id = loadedId;
            }
        }
        return id;
    }

    /**
     * delete global data with key
     *
     * @param key key for delete
     *
     * @return true if delete OK.
     */
    public boolean deleteByKey(String key) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            long deletedRows = -1;
            try {
                // Removes every row with this key. The result is true only if at least one row
                // went; an exception leaves -1 and gives false.
                deletedRows = database.delete("t_global_data",
                    "key = ?",
                    new String[]{key});
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (deletedRows > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * select global record with key
     *
     * @param key search key
     *
     * @return find history data with key
     */
    public GlobalData findByKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            // If duplicates exist, the newest row by id is returned.
            String sql = "select * from t_global_data where key=? order by id desc";

            Cursor cursor = null;
            GlobalData cache = null;

            try {
                cursor = database.rawQuery(sql, new String[]{key});

                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndex("id"));

                    String hostKey = cursor.getString(cursor.getColumnIndex("key"));
                    String strValue = cursor.getString(cursor.getColumnIndex("m_str"));
                    if (!TextUtils.isEmpty(strValue)) {
                        // Reverses insertRecord's encoding. A stored "" stays "", so an empty or
                        // null string comes back as "".
                        strValue = new String(Base64.decode(strValue.getBytes(), Base64.DEFAULT));
                    }
                    int mBoolean = cursor.getInt(cursor.getColumnIndex("m_boolean"));
                    int intValue = cursor.getInt(cursor.getColumnIndex("m_int"));
                    String dateValue = cursor.getString(cursor.getColumnIndex("m_date"));
                    boolean boolValue = mBoolean == 1;
                    long longValue = cursor.getLong(cursor.getColumnIndex("m_long"));
                    float floatValue = cursor.getFloat(cursor.getColumnIndex("m_float"));
                    int dataTypeCode = cursor.getInt(cursor.getColumnIndex("data_type"));
                    // ValueType.fromCode maps an unknown code to STRING.
                    ValueType dataType = ValueType.fromCode(dataTypeCode);

                    Date mDate = null;
                    try {
                        if (!TextUtils.isEmpty(dateValue)) {
                            // If the date cannot be parsed, mDate stays null, but the rest of the
                            // row is still returned.
                            mDate = dateFormat.parse(dateValue);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    cache = new GlobalData();
                    cache.setId(id);
                    cache.setKey(hostKey);
                    cache.setStrValue(strValue);
                    cache.setBoolValue(boolValue);
                    cache.setIntValue(intValue);
                    cache.setDateValue(mDate);
                    cache.setLongValue(longValue);
                    cache.setFloatValue(floatValue);
                    cache.setType(dataType);
                }
            } catch (Exception e) {
                // Any other failure leaves cache null, which callers cannot tell apart from a
                // missing key.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return cache;
        }
        return null;
    }
}
