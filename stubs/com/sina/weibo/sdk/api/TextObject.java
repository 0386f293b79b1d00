package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's share SDK: the text part of a Weibo message.
 */
public class TextObject {
    public String text;
}
