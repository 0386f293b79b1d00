/*
 * Click handler for the panel's main entrance icon: closes the expanded panel with removeFloat,
 * then calls BlocManager.showEntranceTactic for the owner's activity.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;

class EntranceClickListener implements View.OnClickListener {

    final WindowFloatViewOld owner;

    EntranceClickListener(final WindowFloatViewOld floatView) {
        this.owner = floatView;
    }

    @Override
    public void onClick(View view) {
        owner.removeFloat();
        BlocManager.showEntranceTactic(owner.activity);
    }
}
