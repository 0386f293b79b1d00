package com.tencent.tauth;

/**
 * Stand-in for QQ's open SDK: receives the answer of a request handed to the QQ app.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
