/*
 * Floating view inflated from the hero layout; a click opens a HeroImpDialog for the activity in
 * place of the empty base click hook.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.HeroImpDialog;
import org.cyritra.bloc.utils.ResUtils;

public class HeroFloatView extends BaseFloat {
    public HeroFloatView(Activity activity) {
        super(activity);
    }

    @Override
    protected void onViewClick(View view) {
        // Each click builds a new dialog instance.
        new HeroImpDialog(activity).show();
    }

    @Override
    View createView() {
        return View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_hero_float_view), null);
    }
}
