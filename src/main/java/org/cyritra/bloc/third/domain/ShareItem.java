/*
 * Describes one entry in a share target list: a numeric id, the ShareChannel it stands for, and a
 * display icon and label. The id and channel come only from the two-argument constructor, while
 * icon and label are set afterwards.
 */
package org.cyritra.bloc.third.domain;

import android.graphics.drawable.Drawable;

import org.cyritra.bloc.third.ShareChannel;

public class ShareItem {

    private Drawable icon;

    private int id;

    private String label;

    private ShareChannel platform;

    public ShareItem() {

    }

    public ShareItem(int id, ShareChannel platform) {
        super();
        this.id = id;
        this.platform = platform;
    }

    public ShareChannel getPlatform() {
        return platform;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }



}
