package org.cyritra.bloc.interfaces;

/**
 * Told the key of each red dot ("gonglvspot", "pot", ...) whose count the server reported.
 */
public interface IRedPotCallBack {
    /**
     * Gets only the key, not the count.
     */
    void onReceiveMessage(String key);
}
