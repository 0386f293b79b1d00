package org.cyritra.bloc;

import org.cyritra.bloc.utils.CommonUtils;

/**
 * The user center's access to the player's data once BlocManager.init has run.
 */
public class UserCenter {

    public static IUserBase userBase() {
        // Relies on CommonUtils.appContext, so call this only after BlocManager.init.
        return BlocManager.userBase(CommonUtils.appContext);
    }
}
