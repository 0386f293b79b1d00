package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for Weibo's share SDK: the handlers an activity implements to get the Weibo app's answers.
 */
public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
