/*
 * Handles the agree button of AgreementDialog. It reports the agreement through TorsaTo and
 * SdkSession, stores the config's version, closes the dialog, then runs the completion callback.
 */
package com.torsato.agreement;

import android.view.View;

import com.torsato.ExtendType;
import com.torsato.TorsaTo;
import com.torsato.core.AppUtils;
import com.torsato.core.SdkSession;

import org.json.JSONObject;

class AgreeClickListener implements View.OnClickListener {
    final AgreementDialog dialog;

    AgreeClickListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TorsaTo.getInstance().callExtendApi(dialog.context, ExtendType.AGREE_PROTOCOL);
        SdkSession.getInstance().onProtocolAgreed(dialog.context);
        JSONObject config = AppUtils.getProtocolConfig(dialog.activity);
        if (config != null) {
            // A config without a version field stores an empty string.
            AppUtils.setProtocolVersion(dialog.activity, config.optString("version", ""));
        }
        ActivityRouter.dismissCurrent(dialog.context);
        // Runs last, after the dismiss, and is skipped when no callback was bound.
        if (dialog.listener != null) {
            dialog.listener.onComplete();
        }
    }
}
