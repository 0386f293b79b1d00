/*
 * Adds to the base response fields an optional BlocInfo parsed from the "color" object. color
 * stays null when that key is missing or is not an object.
 */
package org.cyritra.bloc.model;

import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONObject;

public class ColorInfoResponse extends BaseResponse {

	private BlocInfo color;

	public BlocInfo getColor() {
		return color;
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);
		JSONObject colorObj = json.optJSONObject("color");
		if (colorObj != null) {
			color = new BlocInfo();
			color.parseJson(colorObj);
		}
	}

}
