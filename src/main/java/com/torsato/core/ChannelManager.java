package com.torsato.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The config store: the strings and string-arrays of the config asset (read by StringResourceLoader), and the
 * SDK user id and token of the current session.
 */
public class ChannelManager {

    private static volatile ChannelManager instance;

    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, ArrayList<String>> stringLists = new HashMap<>();
    /**
     * Stays "" until SdkSession.refreshUserState hands over a signed-in user's id.
     */
    private String sdkUserId = "";
    private String sdkToken = "";

    public static ChannelManager getInstance() {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the config asset named by KeyProvider.
     */
    public void init(Context context) {
        StringResourceLoader.loadConfig(context);
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    /**
     * The list is stored as passed, not copied. Later changes the caller makes to it show up here.
     */
    public void putStringList(String key, ArrayList<String> list) {
        stringLists.put(key, list);
    }

    /**
     * The config value, or "" when the config has none.
     */
    public String getString(String key) {
        String value = strings.get(key);
        return value == null ? "" : value;
    }

    /**
     * The config list, or an empty list when the config has none.
     */
    public ArrayList<String> getStringList(String key) {
        ArrayList<String> list = stringLists.get(key);
        // The empty fallback is a new list on each call. Adding to it changes nothing that is
        // stored.
        return list == null ? new ArrayList<String>() : list;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getProductId() {
        return getString("product_id");
    }

    public String getProductKey() {
        return getString("product_key");
    }

    public int getChannelId() {
        return toInt(getString("channel_id"));
    }

    public String getChannelName() {
        return getString("channel_name");
    }

    public int getImgId() {
        return toInt(getString("img_id"));
    }

    /**
     * Missing, blank and non-numeric values all give 0, so 0 also means "unset". For example, " 12
     * " gives 12 and "12a" gives 0.
     */
    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
