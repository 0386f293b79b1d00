/*
 * Holds the content of one share: text, title, link and image path, plus a free-form name-to-value
 * map for any further data. Each of the four string fields starts null unless set, while the map
 * is created empty with the object and never replaced.
 */
package org.cyritra.bloc.third.domain;

import java.util.HashMap;
import java.util.Map;

public class ShareContent {

    /**
     * getExtra hands out this same map rather than a copy, so changes made through it are seen by
     * putExtra and removeExtra callers too.
     */
    private final Map<String, Object> extras = new HashMap<>();

    private String text;

    private String title;

    private String url;

    private String imagePath ;

    public ShareContent() {
        super();
    }

    public ShareContent(String text, String imagePath) {
        super();
        this.text = text;
        this.imagePath = imagePath ;
    }

    public Map<String, Object> getExtra() {
        return extras;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getText() {
        return text;
    }

    /**
     * 得到标题
     */
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A name that is already present has its earlier value overwritten, as HashMap.put does.
     */
    public void putExtra(String name, Object obj) {
        extras.put(name, obj);
    }

    public void removeExtra(String name) {
        extras.remove(name);
    }

    /**
     * 设置分享的图片
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置分享的标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
