/*
 * Buoy-style floating view whose layout holds one image. The icon is picked from a table of
 * drawables keyed by the integer that CommonUtils.getGameId returns.
 */
package org.cyritra.bloc.service.floatview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;

public class BindFloatView extends BuoyFloatView {
    private ImageView icon;

    public BindFloatView(Activity activity) {
        super(activity);
    }

    private void setIcon(ImageView imgIcon) {

        // A layout without the imgIcon view is tolerated; the icon is simply left unset.
        if (imgIcon == null) {
            return;
        }

        // Each listed id maps to its own drawable resource, and any other id, zero and negatives
        // included, falls to the generic bind icon. Every choice is resolved through ResUtils.id
        // first.
        switch (CommonUtils.getGameId()) {
            case 1:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_1));
                break;
            case 2:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_12));
                break;
            case 3:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_3));
                break;
            case 6:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_6));
                break;
            case 10:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_10));
                break;
            case 15:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_15));
                break;
            case 16:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_16));
                break;
            case 33:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_33));
                break;
            case 36:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_icon_bind_36));
                break;
            default:
                imgIcon.setImageResource(ResUtils.id(activity, R.drawable.bloc_ic_bind_float));
                break;
        }
    }

    @Override
    View createView() {
        // The view is inflated without a parent; its window layout params come later from show2.
        View view = View.inflate(activity, ResUtils.id(activity, R.layout.bloc_sdk_bind_float_view), null);
        icon = (ImageView) view.findViewById(ResUtils.id(activity, R.id.imgIcon));
        // The icon is chosen only when the view is created, so a later change to the game id
        // appears only in a newly created view.
        setIcon(icon);
        return view;
    }
}
