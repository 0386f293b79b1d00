package org.cyritra.bloc.prefs;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * preferences like data store manager
 */
public class DataManager {
    /**
     * custom preferences data editor
     */
    public class Editor {
        /**
         * edition entries
         */
        private HashMap<String, GlobalData> entries;

        /**
         * default ctor
         */
        public Editor() {
            // entries is always null in a fresh instance, so this always allocates a new map.
            if (entries == null) {
                entries = new HashMap<String, GlobalData>();
            } else {
                entries.clear();
            }
        }

        /**
         * save a long value
         *
         * @param key   key for long save
         * @param value long value
         *
         * @return editor itself
         */
        public Editor putLong(String key, long value) {
            if (!TextUtils.isEmpty(key)) {
                GlobalData data = createDefaults();
                data.setKey(key);
                data.setLongValue(value);
                data.setType(ValueType.LONG);
                // Keyed by key, so putting the same key twice before commit keeps only the last
                // value.
                entries.put(key, data);
            }
            return this;
        }

        /**
         * save a string value
         *
         * @param key   key for string save
         * @param value string value
         *
         * @return editor itself
         */
        public Editor putString(String key, String value) {
            // An empty value is ignored rather than stored, so a string cannot be cleared to empty
            // through the editor.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                GlobalData data = createDefaults();
                data.setKey(key);
                data.setStrValue(value);
                data.setType(ValueType.STRING);
                entries.put(key, data);
            }
            return this;
        }

        /**
         * commit the editor entries
         *
         * @return true if the last saved entry was stored
         */
        public boolean commit() {
            boolean cApply = false;

            GlobalDataDao dao = DataManager.this.dao;
            // HashMap order is unspecified, so the result reflects only whichever entry happened
            // to be saved last; earlier failures are not reported.
            for (GlobalData data : entries.values()) {
                if (data != null) {
                    cApply = dao.save(data) > 0;
                }
            }
            // Entries are cleared even if some saves failed, so failed values are not retried.
            entries.clear();

            return cApply;
        }

        /**
         * clear entries
         */
        public void clear() {
            if (entries != null) {
                entries.clear();
            }
        }
    }

    /**
     * singleton instance
     */
    private static DataManager instance;

    /**
     * data persistence custom edit
     */
    private Editor editor;

    /**
     * data persistence store
     */
    private GlobalDataDao dao;

    /**
     * default ctor
     */
    private DataManager(Context context) {
        // dao is always null at this point, so a new DAO is always created.
        if (dao == null || dao.isReady()) {
            dao = new GlobalDataDao(context);
        }
    }

    /**
     * get a instance object
     *
     * @return singleton instance
     */
    public static DataManager getInstance(Context context) {
        if (context == null) {
            return null;
        }

        // Lazy init without synchronization; concurrent first calls can create more than one
        // instance.
        if (instance == null) {
            // The application context is kept so the singleton does not hold an Activity.
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    private GlobalData createDefaults() {
        GlobalData data = new GlobalData();
        data.setStrValue(null);
        data.setBoolValue(false);
        data.setDateValue(null);
        // Unused numeric fields default to -1 so that only the field matching the type is
        // meaningful.
        data.setIntValue(-1);
        data.setLongValue(-1);
        data.setFloatValue(-1);
        data.setType(null);
        return data;
    }

    /**
     * get long value
     *
     * @param key          key for long save
     * @param defaultValue default value when no store
     *
     * @return long value
     */
    public long getLong(String key, long defaultValue) {
        long value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            GlobalData data = dao.findByKey(key);
            // A value stored under another type is ignored and the default is returned.
            if (data != null && data.getType() == ValueType.LONG) {
                value = data.getLongValue();
            }
        }
        return value;
    }

    /**
     * start global data editor
     *
     * @return data editor
     */
    public Editor edit() {
        // One editor is shared by all callers; edit() clears pending entries, discarding any
        // uncommitted puts.
        if (editor == null) {
            editor = new Editor();
        }
        editor.clear();
        return editor;
    }

    /**
     * delete global value with key
     *
     * @param key key for delete
     *
     * @return true if remove OK.
     */
    public boolean remove(String key) {
        // An empty key returns false without touching the database.
        return !TextUtils.isEmpty(key) && dao.deleteByKey(key);
    }

    /**
     * save a string value
     *
     * @param key   key for string save
     * @param value string value
     *
     * @return true if save OK
     */
    public boolean putString(String key, String value) {
        boolean sOk = false;
        // An empty value is rejected and returns false instead of being stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            GlobalData data = createDefaults();
            data.setKey(key);
            data.setStrValue(value);
            data.setType(ValueType.STRING);
            long id = dao.save(data);
            sOk = id > 0;
        }
        return sOk;
    }

    /**
     * get string value
     *
     * @param key          key for string save
     * @param defaultValue default value when no store
     *
     * @return string value
     */
    public String getString(String key, String defaultValue) {
        String value = defaultValue;
        if (!TextUtils.isEmpty(key)) {
            GlobalData data = dao.findByKey(key);
            // The stored string can be null if the row holds a non-string type, but only STRING
            // rows reach here.
            if (data != null && data.getType() == ValueType.STRING) {
                value = data.getStrValue();
            }
        }
        return value;
    }
}
