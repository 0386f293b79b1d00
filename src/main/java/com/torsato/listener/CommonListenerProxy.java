package com.torsato.listener;

/**
 * Forwards success and failure results with their request codes straight to the wrapped listener
 * on the caller's own thread, with no UI-thread hop. With a null listener, calls are dropped.
 */
public class CommonListenerProxy implements ICommonListener {
    private static String logTag = "frameLib.CL";

    private ICommonListener listener =  null;
    public CommonListenerProxy(ICommonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        if (listener != null) {
            listener.onSuccess(requestCode, result);
        }
    }

    @Override
    public void onFailed(int requestCode, String result) {
        if (listener != null) {
            listener.onFailed(requestCode, result);
        }
    }

}
