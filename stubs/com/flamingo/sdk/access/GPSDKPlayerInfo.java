package com.flamingo.sdk.access;

/**
 * Stand-in for the Guopan channel SDK: a role report handed to {@link IGPApi#uploadPlayerInfo}.
 */
public class GPSDKPlayerInfo {
    public static final int TYPE_ENTER_GAME = 100;
    public static final int TYPE_LEVEL_UP = 101;
    public static final int TYPE_CREATE_ROLE = 102;

    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public int mType;
    public String mPartyName;
    public String mGameVipLevel;
    public float mBalance;
}
