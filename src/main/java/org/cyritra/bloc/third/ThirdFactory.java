/*
 * Builds a share channel by reflection from the ShareType's class, which needs a public
 * constructor taking an Activity, then applies the config map. If construction fails, the failure
 * is logged and null is returned. If only applyConfig fails, the instance is still returned. The
 * remaining parameters are not read.
 */
package org.cyritra.bloc.third;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

import org.cyritra.bloc.usercenter.util.SdkLogger;

public class ThirdFactory {
	public static ShareChannel createThird(Activity activity, ShareType shareType, Map<String, Object> config,
                                           String isUpData, Map<String, String> params, String url,
                                           String mtp, Map<String, String> headLoad, ArrayList<Integer> allowTypes) {
		BaseThird shareChannel = null;
		try {
			Class<?> cls = shareType.getThirdClass();
			shareChannel = (BaseThird) cls.getConstructor(Activity.class).newInstance(activity);

			shareChannel.applyConfig(config);
		} catch (Exception e) {
			SdkLogger.logInfo("ThirdFactory createThird exception " + e.toString());
		}
		
		return shareChannel;
	} 
}
