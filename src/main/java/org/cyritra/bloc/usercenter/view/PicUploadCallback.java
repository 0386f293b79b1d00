/*
 * Receives a token through onCall and, when the token is non-empty, posts a thread built from the
 * PostLandView's title and content, the owner's tags and this instance's tags. The reply goes to a
 * new PicPostResultCallback, and the view is reached through the owner PostUploadCallback.
 */
package org.cyritra.bloc.usercenter.view;

import java.util.ArrayList;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.BbsApi;
import org.cyritra.bloc.utils.StringUtils;

class PicUploadCallback implements CallBack {
    final PostUploadCallback owner;
    final ArrayList pictures;
    final String[] tags;

    PicUploadCallback(PostUploadCallback owner, ArrayList pictures, String[] tags)
    {
        this.owner = owner;
        this.pictures = pictures;
        this.tags = tags;
    }

    /**
     * With an empty token the post is skipped and showSendResult receives null, so the view must
     * handle a null result.
     */
    public void uploadPictures(String token)
    {
        if (!StringUtils.isEmpty(token))
        {
            // Joins the pictures as picture[i]=value pairs separated by &; for two entries a and b
            // the log shows picture[0]=a&picture[1]=b, with no & after the last one.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < this.pictures.size(); i++)
            {
                builder.append("picture[" + i + "]=");
                // Each element must be a String, since the raw list is cast item by item.
                builder.append((String)this.pictures.get(i));
                if (i < -1 + this.pictures.size())
                    builder.append("&");
            }
            SdkLogger.warn("pictures=" + builder.toString());
            BbsApi.postThread(this.owner.view.activity, token, this.owner.view.titleText, this.owner.view.contentText, this.owner.tags, null, null, this.tags, new PicPostResultCallback(this));
        }
        else
        {
            owner.view.showSendResult(null);
        }
    }

    @Override
    public void onCall(Object token) {
        uploadPictures((String) token);
    }

}
