package org.cyritra.bloc.usercenter;

import org.cyritra.bloc.BlocManager;

/**
 * The user center's view of the game's configuration.
 */
public class UserCenterImpl {

    /**
     * Read from BlocManager's config on every call.
     */
    public static String getChannelId() {
        return BlocManager.getBlocConfig().getChannelId();
    }
}
