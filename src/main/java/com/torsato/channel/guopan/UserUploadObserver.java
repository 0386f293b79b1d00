/*
 * Receives the result of a role-info upload and only logs it under User's tag. Result codes other
 * than 0 and 1 produce no log.
 */
package com.torsato.channel.guopan;

import android.util.Log;

import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;

class UserUploadObserver implements IGPUploadPlayerInfoObsv {
	  final User user;
	 
  UserUploadObserver(User user) {
		  this.user = user; }
 
  @Override
  public void onUploadFinish(GPUploadPlayerInfoResult result) {
    if (result.mResultCode == 0) {
      Log.d(this.user.tag, "角色上报成功");
    } else if (result.mResultCode == 1) {
      Log.d(this.user.tag, "角色上报失败");
    }
  }
}
