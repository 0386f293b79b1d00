/*
 * Connects the channel SDK's user API to the TorsaTo platform listeners. Login and role-report
 * calls go to the API object held by Sdk. The observer classes then call back into this
 * singleton's success and failure methods, which forward each result to the matching TorsaTo
 * listener. Successful login and successful account switch both store a fresh UserInfo and hand it
 * to TorsaTo.huLogin. Cancel and failure paths only notify. Every forwarding method does nothing
 * when its listener is null.
 */
package com.torsato.channel.guopan;

import android.app.Activity;
import android.util.Log;

import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.torsato.TorsaTo;
import com.torsato.base.IUserBase;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;

public class User implements IUserBase {

	/**
	 * volatile is needed for the double-checked locking below, so that another thread never sees a
	 * half-constructed instance.
	 */
	private static volatile User instance;
	public String tag = Sdk.prefix + "user";
	private UserInfo userInfo = null;
	
	private User(){
		
	}

	public static User getInstance(){
		if(instance == null){
			synchronized (User.class) {
				// The second check inside the lock stops two threads that both passed the first
				// check from each creating an instance.
				if(instance == null){
					instance = new User();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void login(final Activity activity) {
		Log.d(tag, "login");
		try {
			// When the API is null, login silently does nothing, so no login listener callback
			// ever fires.
			if(Sdk.getInstance().getIgpApi() != null){
				// The observer reads the result and calls back loginSuccess or loginFailed on this
				// same object.
				Sdk.getInstance().getIgpApi().login(activity, new UserLoginObserver(this, activity));
			}
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	public void loginCancel() {
		Log.d(tag, "loginCancel");
		if(TorsaTo.getInstance().getLoginListener() != null){
			TorsaTo.getInstance().getLoginListener().onCancel();
		}
	}

	public void loginFailed(String msg) {
		Log.e(tag, "loginFailed msg:"+msg);
		if(TorsaTo.getInstance().getLoginListener() != null){
			TorsaTo.getInstance().getLoginListener().onFailed(msg);
		}
	}

	/**
	 * Replaces any earlier userInfo, then passes it to TorsaTo.huLogin with the login listener;
	 * nothing is sent when no login listener is set.
	 */
	public void loginSuccess(final Activity activity, final String uid, final String username, final String token) {
		Log.d(tag, "loginSuccess");
		
		userInfo = new UserInfo();
		userInfo.setUid(uid);
		userInfo.setUsername(username);
		userInfo.setToken(token);
		
		if(TorsaTo.getInstance().getLoginListener() != null){
			TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getLoginListener());
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");
		try {
			if(Sdk.getInstance().getIgpApi() != null){
				Sdk.getInstance().getIgpApi().logout();
			}
			// Success is reported even when the API is null; an exception from logout skips this
			// call and only logs.
			logoutSuccess();
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	public void logoutFailed(String msg) {
		Log.e(tag, "logoutFailed msg:"+msg);
		if(TorsaTo.getInstance().getLogoutListener() != null){
			TorsaTo.getInstance().getLogoutListener().onFailed(msg);
		}
	}

	public void logoutSuccess() {
		Log.d(tag, "logoutSuccess");
		if(TorsaTo.getInstance().getLogoutListener() != null){
			TorsaTo.getInstance().getLogoutListener().onSuccess();
		}
	}

	public void switchAccountCancel() {
		Log.d(tag, "switchAccountCancel");
		if(TorsaTo.getInstance().getSwitchAccountListener() != null){
			TorsaTo.getInstance().getSwitchAccountListener().onCancel();
		}
	}

	/**
	 * Mirrors loginSuccess, but the result goes through the switch-account listener instead of the
	 * login listener.
	 */
	public void switchAccountSuccess(final Activity activity, final String uid, final String username, final String token) {
		Log.d(tag, "switchAccountSuccess");
		
		userInfo = new UserInfo();
		userInfo.setUid(uid);
		userInfo.setUsername(username);
		userInfo.setToken(token);
		
		if(TorsaTo.getInstance().getSwitchAccountListener() != null){
			TorsaTo.huLogin(activity, userInfo, TorsaTo.getInstance().getSwitchAccountListener());
		}
	}

	public void switchAccountFailed(String msg) {
		Log.e(tag, "switchAccountFailed msg:"+msg);
		if(TorsaTo.getInstance().getSwitchAccountListener() != null){
			TorsaTo.getInstance().getSwitchAccountListener().onFailed(msg);
		}
	}


	@Override
	public void submitRoleInfo(Activity activity, RoleInfo roleInfo, int type) {
		Log.d(tag, "submitRoleInfo");
		try {
			// setRoleInfo runs before the null check, so it also receives a null roleInfo. The
			// player fields below are read back through RoleInfoUtil getters.
			RoleInfoUtil.setRoleInfo(roleInfo);
			if(roleInfo != null){
				GPSDKPlayerInfo player = new GPSDKPlayerInfo();
				player.mGameLevel = RoleInfoUtil.getRoleLevel();
				player.mPlayerId = RoleInfoUtil.getRoleId();
				player.mPlayerNickName = RoleInfoUtil.getRoleName();
				player.mServerId = RoleInfoUtil.getServerId();
				player.mServerName = RoleInfoUtil.getServerName();
				// 将上报类型转换为渠道的上报类型
				if(type == 1){
					// Mapping: type 1 becomes 100, 2 becomes 102 and 3 becomes 101. Any other type
					// leaves mType as the new object set it.
					player.mType = 100;
				} else if(type == 2){
					player.mType = 102;
				} else if(type == 3){
					player.mType = 101;
				}
				player.mPartyName = RoleInfoUtil.getPartyName();//帮派名字
				player.mGameVipLevel = RoleInfoUtil.getVipLevel(); //游戏内VIP等级
				// If this conversion throws, the catch below logs the error and no upload happens.
				player.mBalance = Float.valueOf(RoleInfoUtil.getRoleBalance());  //账号余额 
				if(Sdk.getInstance().getIgpApi() != null){
					// UserUploadObserver only logs the upload outcome; nothing is sent to platform
					// listeners.
					Sdk.getInstance().getIgpApi().uploadPlayerInfo(player, new UserUploadObserver(this));
				}
			}
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
	}

	@Override
	public String getChannelLoginParams() {
		return null;
	}
}
