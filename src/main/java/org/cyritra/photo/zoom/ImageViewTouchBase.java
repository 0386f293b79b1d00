package org.cyritra.photo.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that lays its image out by a display type and keeps a zoom (scale and pan) on top of
 * that layout, never panning the image off the view.
 */
public class ImageViewTouchBase extends ImageView {

  public enum DisplayType {
    /** The image at its own size, centred (scaled down only if it is bigger than the view). */
    NONE,
    /** The image scaled up or down to fit the view, centred. */
    FIT_TO_SCREEN
  }

  private DisplayType displayType = DisplayType.NONE;
  private final Matrix baseMatrix = new Matrix();
  final Matrix zoomMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();

  public ImageViewTouchBase(Context context) {
    this(context, null);
  }

  public ImageViewTouchBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  public void setDisplayType(DisplayType type) {
    if (type != displayType) {
      displayType = type;
      zoomMatrix.reset();
      layoutImage();
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // ImageView's constructor can call this before this class's fields are set, and zoomMatrix is
    // still null then.
    if (zoomMatrix == null) {
      return;
    }
    zoomMatrix.reset();
    layoutImage();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Re-laid out only when the view's bounds changed.
    if (changed) {
      layoutImage();
    }
  }

  private void layoutImage() {
    Drawable d = getDrawable();
    int vw = getWidth();
    int vh = getHeight();
    baseMatrix.reset();
    if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
      float dw = d.getIntrinsicWidth();
      float dh = d.getIntrinsicHeight();
      // A 2000 x 1000 image in a 1000 x 1000 view: scale 0.5, then shifted down 250 to centre it.
      // NONE caps the scale at 1.
      float scale = Math.min(vw / dw, vh / dh);
      if (displayType == DisplayType.NONE) {
        scale = Math.min(scale, 1f);
      }
      baseMatrix.postScale(scale, scale);
      baseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
    }
    applyZoom();
  }

  /** The zoom over the laid-out image, 1 when not zoomed. */
  float getZoom() {
    float[] values = new float[9];
    zoomMatrix.getValues(values);
    // Only uniform scales and translations are applied, so MSCALE_X is the whole zoom.
    return values[Matrix.MSCALE_X];
  }

  /** Applies the zoom, first keeping it between 1 and 4 and the image over the view. */
  void applyZoom() {
    float zoom = getZoom();
    if (zoom < 1f || zoom > 4f) {
      float target = zoom < 1f ? 1f : 4f;
      // The clamp scales about the view's centre, so the image does not jump to a corner.
      zoomMatrix.postScale(target / zoom, target / zoom, getWidth() / 2f, getHeight() / 2f);
    }
    Drawable d = getDrawable();
    if (d != null) {
      drawMatrix.set(baseMatrix);
      drawMatrix.postConcat(zoomMatrix);
      RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      drawMatrix.mapRect(rect);
      // Measured after the clamp so the shift fits the final scale.
      zoomMatrix.postTranslate(correction(rect.left, rect.right, getWidth()), correction(rect.top, rect.bottom, getHeight()));
    }
    // Rebuilt because the correction above changed zoomMatrix.
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(zoomMatrix);
    setImageMatrix(drawMatrix);
  }

  /**
   * Centres a side that fits; otherwise closes a gap at either edge. Example: size 1000, image
   * 200..900 gives -50, so the image spans 150..850.
   */
  private static float correction(float start, float end, int size) {
    if (end - start <= size) {
      return (size - (end - start)) / 2f - start;
    }
    if (start > 0) {
      return -start;
    }
    return end < size ? size - end : 0;
  }
}
