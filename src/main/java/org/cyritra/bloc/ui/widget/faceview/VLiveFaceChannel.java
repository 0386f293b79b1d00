package org.cyritra.bloc.ui.widget.faceview;

import java.util.List;

/**
 * One page of faces of the paged picker.
 */
public class VLiveFaceChannel {
    /**
     * May be null; the page then shows only the delete key.
     */
    private List<VLiveFaceInfo> faceInfoList;

    public List<VLiveFaceInfo> getFaceInfoList() {
        return faceInfoList;
    }

    public void setFaceInfoList(List<VLiveFaceInfo> faceInfoList) {
        this.faceInfoList = faceInfoList;
    }
}
