package org.cyritra.photo.manager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

import org.cyritra.photo.bean.PhotoBean;

/**
 * The picker's shared state for one pick: the photos of the folder being shown and the selection,
 * in the order it was made. Observers (the grid) are told when the selection changes.
 */
public class PhotoPicker extends Observable {

  private static PhotoPicker instance;

  private final List<PhotoBean> photos = new ArrayList<PhotoBean>();
  private final List<PhotoBean> selected = new ArrayList<PhotoBean>();

  private PhotoPicker() {
  }

  /**
   * Synchronized so threads calling this for the first time at once still share one instance.
   */
  public static synchronized PhotoPicker getInstance() {
    if (instance == null) {
      instance = new PhotoPicker();
    }
    return instance;
  }

  /** The live selection list. */
  public List<PhotoBean> getSelected() {
    // Callers change this list in place and must call reset() after that, so numbers and observers
    // follow.
    return selected;
  }

  /** Starts the selection from the caller's photos (none when null), numbered 1..n in their order. */
  public void setSelected(List<PhotoBean> photos) {
    selected.clear();
    if (photos != null) {
      selected.addAll(photos);
    }
    for (int i = 0; i < selected.size(); i++) {
      selected.get(i).selectedIndex = i + 1;
    }
  }

  /** The live list of the photos being shown. */
  public List<PhotoBean> getPhotos() {
    return photos;
  }

  /** Shows a folder's scanned photos; those already selected are marked with their place. */
  public void setScannedPhotos(Collection<? extends PhotoBean> scanned) {
    photos.clear();
    if (scanned != null) {
      photos.addAll(scanned);
    }
    for (PhotoBean photo : photos) {
      // indexOf goes by path and gives -1 for an unselected photo, so it gets 0; the second pick
      // gets 2.
      photo.selectedIndex = selected.indexOf(photo) + 1;
    }
  }

  /** Previews a given list of photos, all of them selected. */
  public void setPhotos(List<PhotoBean> list) {
    setSelected(list);
    setScannedPhotos(list);
  }

  public void clearPhotos() {
    photos.clear();
  }

  public void clearSelected() {
    selected.clear();
  }

  /** Renumbers the selection after it was changed in place and tells the observers to show it again. */
  public void reset() {
    for (PhotoBean photo : photos) {
      photo.selectedIndex = selected.indexOf(photo) + 1;
    }
    // Also numbers selected beans outside the shown folder, or equal by path but held as other
    // objects.
    for (int i = 0; i < selected.size(); i++) {
      selected.get(i).selectedIndex = i + 1;
    }
    // Observable.notifyObservers does nothing unless setChanged was called first.
    setChanged();
    notifyObservers();
  }
}
