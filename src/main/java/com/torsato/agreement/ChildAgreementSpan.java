/*
 * Clickable span over the child agreement title. A tap opens WebPageDialog on the host activity
 * with back shown and close hidden, using the child title and URL the dialog holds at that moment.
 */
package com.torsato.agreement;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ChildAgreementSpan extends ClickableSpan {
    final AgreementDialog dialog;

    ChildAgreementSpan(AgreementDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        ActivityRouter.showDialog(dialog.activity, WebPageDialog.class,
                ActivityRouter.newParams()
                        .put("key_show_back", true)
                        .put("key_show_close", false)
                        .put("protocol_title", dialog.childAgreementName)
                        .put("protocol_url", dialog.childAgreementUrl));
    }

    /**
     * Not calling super drops both the underline and the default link color; AgreementDialog
     * colors the title instead.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
