/*
 * Parses share configuration from a JSON response: colors keyed by field, a refresh time and open
 * flag, and per-channel credentials. Parsing fills this object's own maps and list, but it also
 * writes credentials and share types into the shared BlocConfig from BlocManager and sets the
 * static ThirdWeChat.appId. Lists are appended to, not replaced, so parsing twice records each
 * share type twice.
 */
package org.cyritra.bloc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.third.ThirdWeChat;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShareConfig extends BaseResponse implements Serializable {

	private int refreshTime;
	private int refreshOpen;
	private Map<String, BlocInfo> colors = new HashMap();
	private Map<String, Object> thirdParams = new HashMap();
	private final List<Integer> shareTypes = new ArrayList();

	/**
	 * Entries that are not JSON objects are skipped. Each color is stored under its "field"
	 * string, and a repeated field replaces the earlier entry.
	 */
	private void parseColors(JSONArray json) {
		for (int i = 0; i < json.length(); ++i) {
			JSONObject infoObj = json.optJSONObject(i);
			if (infoObj != null) {
				BlocInfo btnInfo = new BlocInfo();
				btnInfo.parseJson(infoObj);
				this.colors.put(infoObj.optString("field"), btnInfo);
			}
		}

	}

	/**
	 * Dispatches on each entry's "channel", which defaults to 0; channels outside 1 to 6 are
	 * ignored. Each recognised channel writes its keys both to BlocConfig's third-party extras and
	 * to thirdParams. It also appends a share type to both BlocConfig's list and shareTypes. Later
	 * entries overwrite earlier keys of the same name.
	 */
	private void parseSpreadConfigs(JSONArray json) {
		BlocConfig blocConfig = BlocManager.getBlocConfig();

		for (int i = 0; i < json.length(); ++i) {
			JSONObject obj = json.optJSONObject(i);
			if (obj != null) {
				switch (obj.optInt("channel", 0)) {
					// Channels 1 and 2 write the same WE_CHAT_APP_ID and WE_CHAT_APP_SECRET keys
					// and ThirdWeChat.appId, and differ only in the share type they record. If
					// both appear, the later entry's values win.
					case 1:
						blocConfig.putThirdExtra("WE_CHAT_APP_ID", obj.optString("appId"));
						ThirdWeChat.appId = obj.optString("appId");
						blocConfig.putThirdExtra("WE_CHAT_APP_SECRET", obj.optString("appSecret"));
						blocConfig.getShareTypeList().add(Integer.valueOf(1));
						this.shareTypes.add(Integer.valueOf(1));
						this.thirdParams.put("WE_CHAT_APP_ID", obj.optString("appId"));
						this.thirdParams.put("WE_CHAT_APP_SECRET", obj.optString("appSecret"));
						break;
					case 2:
						blocConfig.putThirdExtra("WE_CHAT_APP_ID", obj.optString("appId"));
						ThirdWeChat.appId = obj.optString("appId");
						blocConfig.putThirdExtra("WE_CHAT_APP_SECRET", obj.optString("appSecret"));
						this.thirdParams.put("WE_CHAT_APP_ID", obj.optString("appId"));
						this.thirdParams.put("WE_CHAT_APP_SECRET", obj.optString("appSecret"));
						blocConfig.getShareTypeList().add(Integer.valueOf(2));
						this.shareTypes.add(Integer.valueOf(2));
						break;
					// Channels 3 and 4 likewise share QQ_APP_ID and QQ_APP_KEY, with appSecret
					// stored under the KEY name.
					case 3:
						blocConfig.putThirdExtra("QQ_APP_ID", obj.optString("appId"));
						blocConfig.putThirdExtra("QQ_APP_KEY", obj.optString("appSecret"));
						this.thirdParams.put("QQ_APP_ID", obj.optString("appId"));
						this.thirdParams.put("QQ_APP_KEY", obj.optString("appSecret"));
						blocConfig.getShareTypeList().add(Integer.valueOf(3));
						this.shareTypes.add(Integer.valueOf(3));
						break;
					case 4:
						blocConfig.putThirdExtra("QQ_APP_ID", obj.optString("appId"));
						blocConfig.putThirdExtra("QQ_APP_KEY", obj.optString("appSecret"));
						this.thirdParams.put("QQ_APP_ID", obj.optString("appId"));
						this.thirdParams.put("QQ_APP_KEY", obj.optString("appSecret"));
						blocConfig.getShareTypeList().add(Integer.valueOf(4));
						this.shareTypes.add(Integer.valueOf(4));
						break;
					// Only appId is read here, and it is stored under WEIBO_APP_KEY.
					case 5:
						blocConfig.putThirdExtra("WEIBO_APP_KEY", obj.optString("appId"));
						this.thirdParams.put("WEIBO_APP_KEY", obj.optString("appId"));
						blocConfig.getShareTypeList().add(Integer.valueOf(5));
						this.shareTypes.add(Integer.valueOf(5));
						break;
					// Channel 6 reads nothing from the entry. FB_APP_ID is copied from
					// BlocConfig's existing third-party config, and share type 12 is recorded
					// rather than 6.
					case 6:
						this.thirdParams.put("FB_APP_ID", blocConfig.getThirdConfig().get("FB_APP_ID"));
						blocConfig.getShareTypeList().add(Integer.valueOf(12));
						this.shareTypes.add(Integer.valueOf(12));
						break;
				}
			}
		}
	}

	public int getRefreshTime() {
		return this.refreshTime;
	}

	public int getRefreshOpen() {
		return this.refreshOpen;
	}

	public Map<String, BlocInfo> getColors() {
		return this.colors;
	}

	public Map<String, Object> getThirdParams() {
		return this.thirdParams;
	}

	public List<Integer> getShareTypes() {
		return this.shareTypes;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);
		JSONArray colorsArray = json.optJSONArray("colors");
		if (colorsArray != null) {
			this.parseColors(colorsArray);
		}

		JSONObject refreshObj = json.optJSONObject("refresh");
		if (refreshObj != null) {
			this.refreshTime = refreshObj.optInt("time");
			this.refreshOpen = refreshObj.optInt("open");
		}

		JSONArray configsArray = json.optJSONArray("spreadConfs");
		if (configsArray != null) {
			this.parseSpreadConfigs(configsArray);
		}

	}
}
