/*
 * Clickable span over the optional SDK agreement title; a tap opens WebPageDialog with back shown,
 * close hidden and the dialog's current SDK title and URL.
 */
package com.torsato.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class SdkAgreementSpan extends ClickableSpan {
    final AgreementDialog dialog;

    SdkAgreementSpan(AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ActivityRouter.showDialog(dialog.activity, WebPageDialog.class,
                ActivityRouter.newParams()
                        .put("key_show_back", true)
                        .put("key_show_close", false)
                        .put("protocol_title", dialog.sdkAgreementName)
                        .put("protocol_url", dialog.sdkAgreementUrl));
    }

    /**
     * Without super, the title gets no underline and no link color; AgreementDialog supplies the
     * color.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
