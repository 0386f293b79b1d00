/*
 * Shows or hides the activity's web-view toolbar roots according to the activity's toolbarPosition
 * string. An empty position targets the default root. "bottom", "left", "top" and "right" each
 * select their own roots, and any other value changes nothing. Showing makes only the matching
 * root visible. Hiding also sets other roots to GONE, so the two directions touch different sets
 * of views.
 */
package org.cyritra.bloc.usercenter.general;

import android.view.View;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

class ToolbarVisibilityRunnable implements Runnable {
    private final UserCenterActivity activity;
    /**
     * True hides the toolbar and false shows it.
     */
    private final boolean hide;

    ToolbarVisibilityRunnable(UserCenterActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }

    @Override
    public void run() {
        // Show branch. Each position turns on just its own root: bottom and top through the
        // activity's toolRoot and topToolRoot fields, the default, left and right through resource
        // ids resolved by ResUtils. Matching is case-sensitive, so "Bottom" makes nothing visible.
        if (!hide) {
            if (StringUtils.isEmpty(activity.toolbarPosition)) {
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.VISIBLE);
            } else {
                if (activity.toolbarPosition.equals("bottom")) {
                    activity.toolRoot.setVisibility(View.VISIBLE);
                }
                if (activity.toolbarPosition.equals("left")) {
                    activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.VISIBLE);
                }
                if (activity.toolbarPosition.equals("top")) {
                    activity.topToolRoot.setVisibility(View.VISIBLE);
                }
                if (activity.toolbarPosition.equals("right")) {
                    activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.VISIBLE);
                }
            }
            // Returning here keeps the hide steps below from running after a show.
            return;
        }

        // Hide branch, using the same exact, case-sensitive position matching.
        if (StringUtils.isEmpty(activity.toolbarPosition)) {
            activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_default)).setVisibility(View.GONE);
        } else {
            // For "bottom", the left and right roots are hidden along with the bottom toolRoot;
            // "top" does the same with topToolRoot.
            if (activity.toolbarPosition.equals("bottom")) {
                activity.toolRoot.setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
            }
            if (activity.toolbarPosition.equals("top")) {
                activity.topToolRoot.setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
            }
            // For "left", the bottom and top roots are hidden too, while the right root keeps its
            // visibility. "right" mirrors this, leaving the left root as it is.
            if (activity.toolbarPosition.equals("left")) {
                activity.toolRoot.setVisibility(View.GONE);
                activity.topToolRoot.setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_left)).setVisibility(View.GONE);
            }
            if (activity.toolbarPosition.equals("right")) {
                activity.toolRoot.setVisibility(View.GONE);
                activity.topToolRoot.setVisibility(View.GONE);
                activity.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_root_right)).setVisibility(View.GONE);
            }
        }
    }

}
