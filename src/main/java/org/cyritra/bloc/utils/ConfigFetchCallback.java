package org.cyritra.bloc.utils;

import org.cyritra.bloc.interfaces.CallBack;

/**
 * After the first red-dot query: once the nav/share config has come, CommonUtils counts as initialized and the
 * config is not fetched again.
 */
final class ConfigFetchCallback implements CallBack {
    final QueryMessageTask task;

    ConfigFetchCallback(QueryMessageTask task) {
        this.task = task;
    }

    @Override
    public void onCall(Object config) {
        if (config != null) {
            CommonUtils.initialized = true;
        }
    }
}
