/*
 * Mutable share message holding a title, text, image path, url and an open map of extra
 * parameters. The no-argument constructor leaves all four strings null; the two-argument
 * constructor sets only text and image path.
 */
package com.torsato.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享消息实体类
 */
public class ShareInfo {
    private String title;
    private String text;
    private String imagePath;
    private String url;
    /**
     * Created once and never replaced. getExtra returns this live map, so changes made through it
     * are the same changes putExtra and removeExtra make.
     */
    private final Map<String, Object> extra = new HashMap<>();

    /**
     * 分享消息实体
     */
    public ShareInfo() {

    }

    /**
     * 分享消息实体
     * @param text 描述
     * @param imagePath 图片
     */
    public ShareInfo(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 放入一些分享需要的额外参数
     * @param key key String
     * @param value value Object
     */
    public void putExtra(String key, Object value) {
        // Replaces any earlier value under the same key; HashMap also accepts a null key or a null
        // value.
        extra.put(key, value);
    }

    /**
     * 删除
     * @param key key String
     */
    public void removeExtra(String key) {
        // Does nothing if the key is absent.
        extra.remove(key);
    }

    /**
     * 设置图片地址
     * @param imagePath path
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
