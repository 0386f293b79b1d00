package org.cyritra.bloc.interfaces;

/**
 * Told when the post panel closes (true when a post was sent) or turns.
 */
public interface PostCallback {
    /**
     * posted is false when the panel closed without sending.
     */
    void onClose(boolean posted);

    void onOrientationChange(int orientation);
}
