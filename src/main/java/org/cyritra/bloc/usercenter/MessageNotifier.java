package org.cyritra.bloc.usercenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Iterator;

import org.cyritra.bloc.interfaces.IRedPotCallBack;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;
import org.json.JSONObject;

/**
 * The red-dot counts ("gonglvspot", "pot", "matchspot", "&lt;type&gt;pot"), kept in the SharedPreferences file
 * "bloc.message". The counts come from the signed red-dot address of the current role; a page visit sets its
 * count back to 0.
 */
public class MessageNotifier {

    /**
     * Built from the application context, so the single instance keeps no Activity alive.
     */
    private static MessageNotifier instance;
    private final SharedPreferences prefs;
    /**
     * The store and callback steps run on the main thread through this.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MessageNotifier(Context context) {
        prefs = context.getSharedPreferences("bloc.message", Context.MODE_PRIVATE);
    }

    public static synchronized MessageNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MessageNotifier(context.getApplicationContext());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        // commit() writes before returning, so a page visit's putInt(key, 0) is on disk at once.
        prefs.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        // 0 for a key never stored.
        return prefs.getInt(key, 0);
    }

    /**
     * Reads the counts at the red-dot address (null: none was built) on a worker thread. A reply
     * {"r_code":0,"data":{"gonglvspot":2,...}} stores each count, then the red-dot callback is told each key on
     * the main thread.
     */
    public void fetchRedDots(final String address) {
        if (address == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = AppUtils.openUrlStream(address);
                    if (in == null) {
                        return;
                    }
                    // The "\\A" delimiter makes next() return the whole body. An empty body gives
                    // "", which JSONObject rejects with an exception the catch logs.
                    java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
                    JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "");
                    in.close();
                    // A missing r_code reads as -1 and counts as a refusal.
                    if (json.optInt("r_code", -1) != 0) {
                        SdkLogger.warnTagged("MessageNotifier", "red dots refused: " + json.optString("r_msg"));
                        return;
                    }
                    final JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    // Counts are stored on the main thread before each key's callback, so the
                    // callback reads the new count.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // A count that is not a number is stored as 0.
                                putInt(key, data.optInt(key));
                                // Read per key, so a callback set or cleared meanwhile applies to
                                // the remaining keys.
                                IRedPotCallBack callBack = CommonUtils.redPotCallBack;
                                if (callBack != null) {
                                    callBack.onReceiveMessage(key);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    SdkLogger.warnTagged("MessageNotifier", "red dots failed: " + e);
                }
            }
        }).start();
    }
}
