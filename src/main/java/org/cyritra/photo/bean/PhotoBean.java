package org.cyritra.photo.bean;

import java.io.Serializable;

/**
 * One photo (or, in the folder list, one folder shown through one of its photos). Two beans are the
 * same photo when their paths match, so selections survive being passed through intents.
 */
public class PhotoBean implements Serializable {

  private static final long serialVersionUID = 1L;

  public String path;
  public String name;
  /** Place in the selection, counted from 1; 0 means not selected. */
  public int selectedIndex;
  /** Order in which an image was added to a post, counted from 1. */
  public int sign;

  public PhotoBean() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PhotoBean)) {
      return false;
    }
    PhotoBean other = (PhotoBean) o;
    // Only path counts, and two beans with null paths are equal; hashCode follows the same rule.
    return path == null ? other.path == null : path.equals(other.path);
  }

  @Override
  public int hashCode() {
    return path == null ? 0 : path.hashCode();
  }
}
