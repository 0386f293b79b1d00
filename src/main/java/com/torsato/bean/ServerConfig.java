/*
 * Serializable holder for a server configuration reply. It holds a numeric code and type, version,
 * url, message, tag, raw data, two flags, six ToggleOption entries for dialog-style parts, and a
 * string map of extras. Every field is set and read through plain accessors with no validation, so
 * unset objects stay null and unset numbers stay 0.
 */
package com.torsato.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 配置返回类
 */

public class ServerConfig implements Serializable {

    private static final long SERIAL_ID = -7843339873545101191L;
    private int code;
    private int type;
    private String version;
    private String url;
    private String message;
    private boolean flag;
    private boolean enabled = false;
    private String tag;
    private String data;
    /**
     * Each ToggleOption field from here on stays null until its setter runs, so callers of
     * getTitleInfo and the matching getters must handle null.
     */
    private ToggleOption titleInfo;
    private ToggleOption contentInfo;
    private ToggleOption okInfo;
    private ToggleOption cancelInfo;
    private ToggleOption extraInfo;
    private ToggleOption linkInfo;
    /**
     * Stored by reference: setExtras keeps the caller's map itself, and getExtras hands back that
     * same map, so edits made on either side are shared.
     */
    private HashMap<String, String> extras;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitleInfo(ToggleOption titleInfo) {
        this.titleInfo = titleInfo;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; any non-null value is stored as true or false.
     */
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContentInfo(ToggleOption contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setOkInfo(ToggleOption okInfo) {
        this.okInfo = okInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setCancelInfo(ToggleOption cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setExtraInfo(ToggleOption extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVersion() {
        return version;
    }

    public void setLinkInfo(ToggleOption linkInfo) {
        this.linkInfo = linkInfo;
    }

    public ToggleOption getTitleInfo() {
        return titleInfo;
    }

    public ToggleOption getContentInfo() {
        return contentInfo;
    }

    public ToggleOption getOkInfo() {
        return okInfo;
    }

    public ToggleOption getCancelInfo() {
        return cancelInfo;
    }

    public ToggleOption getExtraInfo() {
        return extraInfo;
    }

    public ToggleOption getLinkInfo() {
        return linkInfo;
    }

    /**
     * Boxes the primitive field, so the result is never null even though the return type is
     * Boolean.
     */
    public Boolean getFlag() {
        return flag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTag() {
        return tag;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }
}
