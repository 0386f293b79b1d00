package org.cyritra.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The zoomable image view: pinch to zoom, drag to pan a zoomed image, double tap to zoom in or back
 * out; a single tap is told to the single-tap listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

  public interface OnImageViewTouchSingleTapListener {
    void onSingleTapConfirmed();
  }

  private OnImageViewTouchSingleTapListener singleTapListener;
  private final GestureDetector gestures;
  private final ScaleGestureDetector scaleGestures;

  public ImageViewTouch(Context context) {
    this(context, null);
  }

  public ImageViewTouch(Context context, AttributeSet attrs) {
    super(context, attrs);
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector see the rest of the gesture, including scrolls
        // and taps.
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        if (singleTapListener != null) {
          singleTapListener.onSingleTapConfirmed();
        }
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        // 1.01 leaves room for float rounding. A zoomed image goes back to 1, otherwise to 2; at
        // zoom 2.5 the factor is 0.4.
        float target = getZoom() > 1.01f ? 1f : 2f;
        float factor = target / getZoom();
        zoomMatrix.postScale(factor, factor, e.getX(), e.getY());
        applyZoom();
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Unzoomed drags are not consumed, so a parent such as a pager can take them.
        if (getZoom() <= 1.01f) {
          return false;
        }
        zoomMatrix.postTranslate(-dx, -dy);
        applyZoom();
        return true;
      }
    });
    scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        zoomMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
            detector.getFocusY());
        applyZoom();
        return true;
      }
    });
  }

  public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
    singleTapListener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The scale detector sees every event, even ones the gesture detector consumes.
    scaleGestures.onTouchEvent(event);
    if (getZoom() > 1.01f) {
      // While zoomed, the parent must not take the drag away from the pan.
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return gestures.onTouchEvent(event) || super.onTouchEvent(event);
  }
}
