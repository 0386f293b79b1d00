package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.RoleInfo;

/**
 * 用户接口
 */
public interface IUserBase {

    /**
     * 登录
     */
    void login(Activity activity);

    /**
     * 登出
     */
    void logout(Activity activity);

    /**
     * 提交角色信息
     * @param type 1 进入游戏, 2 创建角色, 3 角色升级
     */
    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type);

    /**
     * 渠道登录的额外参数
     */
    String getChannelLoginParams();
}
