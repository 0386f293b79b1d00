package org.cyritra.bloc.ui.widget.faceview;

/**
 * A face of the paged picker: its text (an emoji).
 */
public class VLiveFaceInfo {
    /**
     * The text the grid cell shows for this face, set as is.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
