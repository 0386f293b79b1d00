package org.cyritra.bloc.ui.widget.faceview;

import android.content.Context;
import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/**
 * A page dot of the paged face picker: dark on the page shown, light on the others.
 */
public class VLiveDotView extends View {
    public static final int FOCUSED = 1;
    public static final int UNFOCUSED = 0;

    public VLiveDotView(Context context) {
        super(context);
        // 8 dp each way, e.g. 24 px at density 3; as a minimum, the parent may size it larger.
        setMinimumWidth((int) (8 * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (8 * context.getResources().getDisplayMetrics().density));
    }

    public void setDotBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setCurrentStatus(int status) {
        // Any status other than FOCUSED draws the light dot.
        setDotBackground(ResUtils.id(getContext(), status == FOCUSED ? R.drawable.bloc_shape_round_black
                : R.drawable.bloc_shape_round_light));
    }
}
