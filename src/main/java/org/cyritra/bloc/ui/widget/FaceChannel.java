/*
 * Holds one page of FaceItem entries; the list is stored and returned exactly as given.
 */
package org.cyritra.bloc.ui.widget;

import java.util.List;

public class FaceChannel {
	private List<FaceItem> faces;

	public List<FaceItem> getFaces() {
		return faces;
	}

	public void setFaces(List<FaceItem> faces) {
		this.faces = faces;
	}
}
