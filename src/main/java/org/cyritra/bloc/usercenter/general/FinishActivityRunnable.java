/*
 * Runnable that finishes the given activity unless it is already finishing. Any exception is
 * printed and swallowed, so a posted call cannot take down the thread that runs it.
 */
package org.cyritra.bloc.usercenter.general;

class FinishActivityRunnable implements Runnable {
    private final UserCenterActivity activity;

    FinishActivityRunnable(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
