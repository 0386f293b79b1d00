package com.torsato.core;

import com.torsato.bean.UserInfo;

/**
 * Reads the SDK's user data.
 */
public class FileUtil {

    private static final FileUtil INSTANCE = new FileUtil();

    public static FileUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user of the session.
     */
    public UserInfo getUserInfo() {
        // null while nobody is signed in.
        return SdkSession.getInstance().getUserInfo();
    }
}
