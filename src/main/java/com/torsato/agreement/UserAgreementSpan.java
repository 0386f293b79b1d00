/*
 * Clickable span over the user agreement title; a tap opens WebPageDialog with back shown, close
 * hidden and the dialog's current user title and URL.
 */
package com.torsato.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserAgreementSpan extends ClickableSpan {
    final AgreementDialog dialog;

    UserAgreementSpan(AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ActivityRouter.showDialog(dialog.activity, WebPageDialog.class,
                ActivityRouter.newParams()
                        .put("key_show_back", true)
                        .put("key_show_close", false)
                        .put("protocol_title", dialog.userAgreementName)
                        .put("protocol_url", dialog.userAgreementUrl));
    }

    /**
     * Leaving out super removes the underline and link color; the color span in AgreementDialog
     * applies instead.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
