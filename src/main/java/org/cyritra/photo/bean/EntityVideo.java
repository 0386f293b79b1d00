package org.cyritra.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video from the media store: its row id, file, length in milliseconds and cached thumbnail.
 */
public class EntityVideo implements Parcelable {

  private final long id;
  private final String path;
  private final long duration;
  /**
   * Null until a thumbnail has been saved; parcelled as null too.
   */
  private String thumbPath;

  public EntityVideo(long id, String path, long duration) {
    this.id = id;
    this.path = path;
    this.duration = duration;
  }

  public long getId() {
    return id;
  }

  public String getPath() {
    return path;
  }

  public long getDuration() {
    return duration;
  }

  public void setThumbPath(String thumbPath) {
    this.thumbPath = thumbPath;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The write order must match createFromParcel: id, path, duration, thumbPath.
    out.writeLong(id);
    out.writeString(path);
    out.writeLong(duration);
    out.writeString(thumbPath);
  }

  public static final Creator<EntityVideo> CREATOR = new Creator<EntityVideo>() {
    @Override
    public EntityVideo createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so this reads id, path and duration in the order
      // they were written.
      EntityVideo video = new EntityVideo(in.readLong(), in.readString(), in.readLong());
      video.thumbPath = in.readString();
      return video;
    }

    @Override
    public EntityVideo[] newArray(int size) {
      return new EntityVideo[size];
    }
  };
}
