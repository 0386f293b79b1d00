package org.cyritra.bloc.third.interfaces;

/**
 * Told how a share on a channel (its share type) ended.
 */
public interface OnShareListener {
    /**
     * shareType is the channel's own number from getShareType, not a ShareType enum.
     */
    void onShareSucceed(int shareType);

    void onShareCancel(int shareType);

    void onShareFailed(int shareType, String msg);
}
