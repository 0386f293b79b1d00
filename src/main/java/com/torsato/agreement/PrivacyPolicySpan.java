/*
 * Clickable span over the privacy policy title; a tap opens WebPageDialog with back shown, close
 * hidden and the dialog's current privacy title and URL.
 */
package com.torsato.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan extends ClickableSpan {
    final AgreementDialog dialog;

    PrivacyPolicySpan(AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ActivityRouter.showDialog(dialog.activity, WebPageDialog.class,
                ActivityRouter.newParams()
                        .put("key_show_back", true)
                        .put("key_show_close", false)
                        .put("protocol_title", dialog.privacyPolicyName)
                        .put("protocol_url", dialog.privacyPolicyUrl));
    }

    /**
     * Skips super, so neither underline nor link color is drawn; the color comes from
     * AgreementDialog.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
