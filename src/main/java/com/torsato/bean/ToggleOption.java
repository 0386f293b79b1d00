/*
 * Serializable option describing one configurable element: whether it is enabled, its text, and
 * whether it is checked.
 */
package com.torsato.bean;

import java.io.Serializable;

/**
 * 配置类 开关、文本、选中、未选中
 */
public class ToggleOption implements Serializable {

    private static final long SERIAL_ID = -9141055309447435215L;
    private Boolean enabled;
    private String text;
    /**
     * Defaults to false, and the two-argument constructor keeps that value; the three-argument
     * constructor overwrites it, possibly with null.
     */
    private Boolean checked = false;

    public ToggleOption(Boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public ToggleOption(Boolean enabled, String text, Boolean checked) {
        this.enabled = enabled;
        this.text = text;
        this.checked = checked;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the boxed value, which is null after setChecked(null) or a null constructor
     * argument; unboxing it then throws NullPointerException.
     */
    public Boolean isChecked() {
        return checked;
    }
}
