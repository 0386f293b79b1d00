/*
 * Turns a view click into a DialogInterface click on the held DialogBuilder, passing 0 as the
 * button index. If no listener was supplied, the click just dismisses the builder.
 */
package com.torsato.agreement;

import android.content.DialogInterface;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;

    final DialogBuilder dialog;

    DialogButtonListener(DialogBuilder d, DialogInterface.OnClickListener onClickListener) {
        dialog = d;
        listener = onClickListener;

    }

    public void onClick(View view) {
        // A null listener makes the button a plain close button.
        if (listener != null) {
            listener.onClick(dialog, 0);
        } else {
            dialog.dismiss();
        }
    }
}
