package org.cyritra.bloc.service.floatview;

/**
 * A press held 500 ms without the gesture ending makes the float movable.
 */
class FloatTouchLongPressTask implements Runnable {
    final FloatTouchListener listener;

    FloatTouchLongPressTask(FloatTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // If the gesture ended before the delay, the press was a tap and the float stays fixed.
        if (!listener.gestureDone) {
            listener.movable = true;
        }
    }
}
