/*
 * Success is reported if the constructor flag is true or if the parsed r_code is 0.
 */
package org.cyritra.bloc.usercenter.entry;

public class TaskRoleMatch extends BaseResponse {

    private boolean success = false;

    public TaskRoleMatch() {

    }

    public TaskRoleMatch(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success || super.isSuccess();
    }
}
