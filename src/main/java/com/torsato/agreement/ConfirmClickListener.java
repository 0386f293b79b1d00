/*
 * Click listener that calls the owning NoticeActivity's confirm method on every click.
 */
package com.torsato.agreement;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final NoticeActivity owner;

    ConfirmClickListener(NoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.confirm();
    }
}
