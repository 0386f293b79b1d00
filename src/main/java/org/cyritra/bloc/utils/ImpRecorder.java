package org.cyritra.bloc.utils;

import android.content.Context;

import java.util.ArrayList;

import org.cyritra.bloc.model.ConfigItem;
import org.cyritra.bloc.usercenter.entry.BaseResponse;

/**
 * The debug log of the SDK's server calls (kept only while SDKConfig.DEBUG is on), newest last, at most 100:
 * title = URL, label = the parameters (or the built URL), value 1 when the reply said success.
 */
public class ImpRecorder {

    private static ImpRecorder instance;
    private final ArrayList<ConfigItem> records = new ArrayList<ConfigItem>();

    public static synchronized ImpRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new ImpRecorder();
        }
        return instance;
    }

    /** One record per called URL (its first call), in the order first called. */
    public synchronized ArrayList<ConfigItem> getRecords() {
        ArrayList<ConfigItem> out = new ArrayList<ConfigItem>();
        ArrayList<String> seen = new ArrayList<String>();
        for (ConfigItem item : records) {
            if (!seen.contains(item.title)) {
                seen.add(item.title);
                out.add(item);
            }
        }
        return out;
    }

    /** The labels of every call to this URL, or null when it was not called. */
    public synchronized ArrayList<String> getRecordsFor(String title) {
        ArrayList<String> out = new ArrayList<String>();
        for (ConfigItem item : records) {
            if (item.title != null && item.title.equals(title)) {
                out.add(item.label);
            }
        }
        return out.isEmpty() ? null : out;
    }

    public synchronized void addRecord(String title, String label, Object result) {
        ConfigItem item = new ConfigItem();
        item.title = title;
        item.label = label != null ? label : String.valueOf(result);
        item.value = result instanceof BaseResponse && ((BaseResponse) result).isSuccess() ? 1 : 0;
        records.add(item);
        if (records.size() > 100) {
            records.remove(0);
        }
    }
}
