package com.torsato.listener;

/**
 * 邀请好友监听器
 */
public interface IInviteFriendListener {

    /**
     * @param status 邀请类型
     * @param shareId 分享编号
     * @param inviteCode 邀请码
     * @param remark 备注
     */
    public void onInviteFriend(int status, String shareId, String inviteCode, String remark);

}
