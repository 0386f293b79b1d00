/*
 * Carries one face string; FaceLayout treats a null code as a delete.
 */
package org.cyritra.bloc.ui.widget;

public class FaceItem {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
