/*
 * Timer task posted once the slide-in ends; when it fires it starts the popup's slide-out.
 */
package com.torsato.agreement;

class PopupHideTask implements Runnable {
    final RealNamePopup popup;

    PopupHideTask(RealNamePopup realNamePopup) {
        popup = realNamePopup;
    }

    @Override
    public void run() {
        popup.animateOut();
    }
}
