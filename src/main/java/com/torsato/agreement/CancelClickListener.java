/*
 * Click listener that makes the owning NoticeActivity show its exit confirmation on every click.
 */
package com.torsato.agreement;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NoticeActivity owner;

    CancelClickListener(NoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showExitConfirm();
    }
}
