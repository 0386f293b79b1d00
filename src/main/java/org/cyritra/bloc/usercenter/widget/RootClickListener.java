/*
 * Handles taps on the comment dialog's root view by hiding the soft keyboard and then dismissing,
 * which saves the current draft.
 */
package org.cyritra.bloc.usercenter.widget;

import android.view.View;

import org.cyritra.bloc.utils.CommonUtils;

class RootClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    RootClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(dialog.activity, dialog.editText);
        dialog.dismiss();
    }
}
