package org.cyritra.bloc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's settings for the SDK: game id, channel id, the app key that signs requests, and the share channels'
 * keys (WE_CHAT_APP_ID, QQ_APP_ID, FB_APP_ID, ...) with the share types the server allows.
 */
public class BlocConfig {

    private final int gameId;
    private final String channelId;
    private final String appKey;
    /**
     * Handed out as-is: whatever getThirdConfig's callers change is changed here too.
     */
    private final Map<String, Object> thirdConfig = new HashMap<String, Object>();
    /**
     * Starts empty, and getShareTypeList returns this same list.
     */
    private final ArrayList<Integer> shareTypeList = new ArrayList<Integer>();

    public BlocConfig(int gameId, String channelId, String appKey) {
        this.gameId = gameId;
        this.channelId = channelId;
        this.appKey = appKey;
    }

    public int getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void putThirdExtra(String key, String value) {
        thirdConfig.put(key, value);
    }

    /** Pages load their debug addresses and log their calls (SDKConfig.DEBUG). */
    public boolean isDebugUrlSwitch() {
        // The same value for every config, since it comes from SDKConfig.DEBUG and not from this
        // instance.
        return SDKConfig.DEBUG;
    }

    public Map<String, Object> getThirdConfig() {
        return thirdConfig;
    }

    public ArrayList<Integer> getShareTypeList() {
        return shareTypeList;
    }
}
