package org.cyritra.bloc.usercenter.entry;

/**
 * A reply that counts as successful either when built with true or when r_code parses to 0.
 */
public class TaskRoleAttr extends BaseResponse {

    private boolean success = false;

    public TaskRoleAttr() {

    }

    public TaskRoleAttr(boolean success) {
        this.success = success;
    }

    @Override
    public boolean isSuccess() {
        return success || super.isSuccess();
    }
}
