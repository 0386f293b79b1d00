/*
 * Receives a token through onCall and posts a thread with the PostLandView's title and content and
 * the tags given at construction, sending the reply to a new PostResultCallback. An empty token
 * skips the post and calls showSendResult with null.
 */
package org.cyritra.bloc.usercenter.view;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.BbsApi;
import org.cyritra.bloc.utils.StringUtils;

class PostTokenCallback implements CallBack {

	final PostLandView view;
    final String[] tags;

    PostTokenCallback(PostLandView view,
            String[] tags) {
		this.view = view;
		this.tags = tags;
	}

    public void postWithToken(String token) {
        if (!StringUtils.isEmpty(token)) {
        	BbsApi.postThread(this.view.activity, token,
        			this.view.titleText, this.view.contentText,
                    this.tags, null, null, null,
                    new PostResultCallback(this));
        }
        else
        {
        	this.view.showSendResult(null);
        }
    }

	@Override
	public void onCall(Object token) {
		postWithToken((String)token);
	}
}
