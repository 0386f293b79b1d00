/*
 * Maps each feature module key to the UrlConfig endpoints that belong to it, and finds which
 * module a request URL belongs to by comparing its query-stripped form with each endpoint's full
 * URL. Matching follows the current base URLs in UrlConfig, since full URLs are rebuilt on every
 * comparison.
 */
package org.cyritra.bloc.location;

import org.cyritra.bloc.utils.StringUtils;

/**
 * 模块化管理，模块与存在该模块的url对照
 */
public class Modules {

	public enum ModuleImport {

		// 导航栏配置
		IMP_SYS_CONFIG("bloc_sys_config", "导航栏配置",
				UrlConfig.Endpoint.SYS_CONFIG),
		IMP_SYS_MOD_SDK("bloc_sys_mod_sdk", "模组开关",
				UrlConfig.Endpoint.SYS_MOD_SDK),

		// 登录
		IMP_LOGIN("bloc_login", "登录",
				UrlConfig.Endpoint.LOGIN),

		// 小恐龙浮标
		IMP_BUOY("bloc_buoy", "小恐龙浮标",
				UrlConfig.Endpoint.BUOY_STATUS),

		IMP_UPLOAD_ATTR("bloc_upload_attr", "上报角色",
				UrlConfig.Endpoint.RECORD_ROLE_ATTR),

		IMP_RECORD_ROLE_MATCH("bloc_upload_role_match", "上报赛事",
				UrlConfig.Endpoint.RECORD_ROLE_MATCH),

		/**
		 * Either endpoint matches this module, and they sit on different hosts, H_SDK and
		 * H_RED_SDK.
		 */
		IMP_RED_DOT("bloc_red_dot", "红点消息",
				UrlConfig.Endpoint.ADDRESS_FIRSET_POT, UrlConfig.Endpoint.NES_ADDRESS_POT),

		IMP_STRATEGY("bloc_strategy", "攻略（社区）",
				UrlConfig.Endpoint.ADDRESS_STRATEGY),

		IMP_MATCH("bloc_match", "赛事",
				UrlConfig.Endpoint.ADDRESS_MATCH),

		IMP_GET_NEWER("bloc_get_newer", "拉新", UrlConfig.Endpoint.ADDRESS_PULL),

		IMP_CLUB("bloc_club", "俱乐部",
				UrlConfig.Endpoint.ADDRESS_USER_CLUB),

		IMP_PRODUCE_FORUM("bloc_produce_forum", "创造专区-攻略", UrlConfig.Endpoint.ADDRESS_PRODUCE_FORUM),

		IMP_PRODUCE_ZONE("bloc_produce_zone", "创造专区-主页", UrlConfig.Endpoint.ADDRESS_PRODUCE_ZONE),

		IMP_PRODUCE_AWARD("bloc_produce_award", "创造专区-奖励", UrlConfig.Endpoint.ADDRESS_PRODUCE_AWARD),

		IMP_SHOP("bloc_shop", "商城",
				UrlConfig.Endpoint.ADDRESS_SHOP);

		public String key; // key of the module
		public String label; // more about the item
		public UrlConfig.Endpoint[] urls; // urls belongs to the module

		ModuleImport(String key, String label, UrlConfig.Endpoint... urls) {
			this.key = key;
			this.label = label;
			this.urls = urls;
		}

		/**
		 * Scans modules in declaration order and returns the key of the first one with an endpoint
		 * whose full URL equals url without its query; returns null when StringUtils.isEmpty(url)
		 * holds or nothing matches. Example: "<H_SDK base>match/index.html?t=1" is cut to "<H_SDK
		 * base>match/index.html" and yields "bloc_match"; the H_SDK base alone yields
		 * "bloc_strategy", because ADDRESS_STRATEGY has an empty path.
		 */
		public static String findKeyByUrl(String url) {
			if (!StringUtils.isEmpty(url)) {
				ModuleImport[] values = ModuleImport.values();
				for (ModuleImport value : values) {
					UrlConfig.Endpoint[] urls = value.urls;
					for (UrlConfig.Endpoint u : urls) {
						int indexOf = url.indexOf("?");
						// A '?' at index 0 is not stripped, so such a url is compared whole.
						if (indexOf > 0) {
							url = url.substring(0, indexOf);
						}
						if (u.getFullUrl().equals(url)) {
							return value.key;
						}
					}
				}
			}
			return null;
		}

	}

}
