/*
 * Keeps one registry of floating overlay views per Activity, with each view keyed by a type string
 * such as "phone" or "kefu". A view is built on the first showFloat2 call for its type and placed
 * at a position stored earlier with setFloatPosition, or else at a per-class default, before it is
 * attached. Later calls only reattach the same object. hideFloat detaches a view without
 * forgetting it, while destroy2 tears down every view and drops the Activity from the static
 * registry. The static map keeps each registered Activity reachable until destroy2 runs.
 */
package org.cyritra.bloc.service;

import android.app.Activity;
import android.view.Gravity;

import java.util.HashMap;
import java.util.Map;

import org.cyritra.bloc.service.floatview.BaseFloat;
import org.cyritra.bloc.service.floatview.BindFloatView;
import org.cyritra.bloc.service.floatview.BuoyFloatView;
import org.cyritra.bloc.service.floatview.HeroFloatView;
import org.cyritra.bloc.service.floatview.KfFloatView;
import org.cyritra.bloc.service.floatview.VoiceDictateFloatView;
import org.cyritra.bloc.service.floatview.WindowFloatView;
import org.cyritra.bloc.usercenter.entry.BuoyStatusConfig;
import org.cyritra.bloc.usercenter.util.ScreenUtils;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.utils.CommonUtils;

public class FloatService {
    private Activity activity;
    private static Map<Activity, FloatService> instances = new HashMap<Activity, FloatService>();
    private Map<String, BaseFloat> floatViews = new HashMap<String, BaseFloat>();
    private Map<String, FloatPosition> floatPositions = new HashMap<String, FloatPosition>();
    /**
     * Set once from a system feature query; it only changes the default height of the "window"
     * view.
     */
    private boolean hasNotch = false;

    public FloatService(Activity activity) {
        this.activity = activity;
        hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        SdkLogger.logInfoTagged("SamDeBug", "hasNotchInScreen " + "  is "
                + activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"));
    }

    /**
     * Lookup only: returns null when no service was created for this Activity.
     */
    public static FloatService get(Activity activity) {
        return instances.get(activity);
    }

    /**
     * Returns the Activity's existing service, or creates and registers a new one, so repeated
     * calls share the same views.
     */
    public static FloatService getInstance(final Activity activity) {
        FloatService instance = instances.get(activity);
        if (instance == null) {
            synchronized (FloatService.class) {
                instance = new FloatService(activity);
                instances.put(activity, instance);
            }
        }
        return instance;
    }

    /**
     * If any view's destroy throws, the loop stops and the unregister is skipped; the error is
     * only logged.
     */
    public void destroy2() {
        try {
            for (Map.Entry<String, BaseFloat> stringBaseFloatEntry : floatViews.entrySet()) {
                stringBaseFloatEntry.getValue().destroy();
            }
            instances.remove(activity);
        } catch (Throwable e) {
            SdkLogger.logInfo("FloatService destroy(...) err | " + e.getMessage());
        }
    }

    /**
     * A null type, or a type not listed below, yields no view and has no effect.
     */
    public void showFloat2(String type) {
        if (type != null) {
            try {
                BaseFloat floatView = floatViews.get(type);
                FloatPosition floatPosition = floatPositions.get(type);
                // Creation and the initial show2 happen once per type; an existing view goes
                // straight to the attach step below.
                if (floatView == null) {
                    if (type.equals("phone")) {
                        floatView = new BindFloatView(activity);
                        floatViews.put(type, floatView);
                    } else if (type.equals("voiceDictate")) {
                        floatView = new VoiceDictateFloatView(activity);
                        floatViews.put(type, floatView);
                    } else if (type.equals("hero")) {
                        floatView = new HeroFloatView(activity);
                        floatViews.put(type, floatView);
                    } else if(type.equals("window")){
                        floatView = new WindowFloatView(activity);
                        floatViews.put(type, floatView);
                    } else if (type.equals("kefu")) {
                        floatView = new KfFloatView(activity);
                        floatViews.put(type, floatView);
                    }
                    if (floatView != null) {
                        // A position stored by setFloatPosition before creation takes priority
                        // over the class defaults.
                        if (floatPosition != null) {
                            floatView.show2(floatPosition.gravity, floatPosition.x, floatPosition.y);
                        } else if (floatView instanceof BuoyFloatView) {
                            floatView.show2(Gravity.RIGHT | Gravity.TOP, 0, 0);
                        } else if (floatView instanceof VoiceDictateFloatView) {
                            floatView.show2(Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
                        } else if (floatView instanceof HeroFloatView) {
                            floatView.show2(Gravity.LEFT | Gravity.TOP, 0, 200);
                        }else  if(floatView instanceof WindowFloatView){

                            // Both offsets use integer division on the shorter screen side: for
                            // 1080 the notch branch gives 1080/5=216, 216*11=2376 and 2376/3=792,
                            // while the other branch gives 540.
                            if(hasNotch){
                                // 刘海屏适配
                                floatView.show2(Gravity.LEFT | Gravity.TOP, 0, (Math.min(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))/5)*11/3);

                            }else{
                                floatView.show2(Gravity.LEFT | Gravity.TOP, 0, (Math.min(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity))/2));
                            }
                        } else if (floatView instanceof KfFloatView) {
                            floatView.show2(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 0);
                        }
                    }
                }
                if (floatView != null) {
                    if (floatView instanceof BuoyFloatView) {
                        // Buoy views attach through their config instead of addToWindow; if the
                        // type has no config, the view stays hidden.
                        final BuoyStatusConfig status = CommonUtils.getBuoyStatus(type);
                        if (status != null) {
                            ((BuoyFloatView) floatView).showWithConfig(status);
                        }
                    } else {
                        floatView.addToWindow();
                    }
                }
            } catch (Throwable e) {
                SdkLogger.logInfo("FloatService showFloat(...) err | " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Read only when the view of that type is first created, so calling this afterwards does not
     * move an existing view.
     */
    public void setFloatPosition(String type, int gravity, int x, int y) {
        floatPositions.put(type, new FloatPosition(gravity, x, y));
    }

    /**
     * Detaches the view but keeps it in the map, so the next showFloat2 re-adds the same view with
     * its current layout.
     */
    public void hideFloat(String type) {
        try {
            BaseFloat floatView = floatViews.get(type);
            if (floatView != null) {
                floatView.removeView();
            }
        } catch (Throwable e) {
            SdkLogger.logInfo("FloatService showFloat(...) err | " + e.getMessage());
        }
    }

    /**
     * Returns the live layout of a created view rather than the stored override, or null if the
     * type was never shown.
     */
    public FloatPosition getFloatPosition(String type) {
        FloatPosition floatPosition = null;
        try {
            BaseFloat floatView = floatViews.get(type);
            if (floatView != null) {
                floatPosition = floatView.getPosition();
            }
        } catch (Throwable e) {
            SdkLogger.logInfo("FloatService showFloat(...) err | " + e.getMessage());
        }
        return floatPosition;
    }

    public BaseFloat getFloatView(String type) {
        BaseFloat floatView = null;
        try {
            floatView = floatViews.get(type);
        } catch (Throwable e) {
            SdkLogger.logInfo("FloatService showFloat(...) err | " + e.getMessage());
        }
        return floatView;
    }

    /**
     * Window layout values: gravity bits, plus x and y offsets measured from the edges that the
     * gravity names.
     */
    public static class FloatPosition {
        public int gravity;
        public int x;
        public int y;

        public FloatPosition(int gravity, int x, int y) {
            this.gravity = gravity;
            this.x = x;
            this.y = y;
        }
    }
}
