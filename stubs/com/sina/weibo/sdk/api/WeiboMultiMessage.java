package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's share SDK: one Weibo post made of text and/or an image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
