/*
 * Central table of server endpoints whose base URLs are resolved lazily. Each Endpoint pairs a
 * Host with a path, and getFullUrl asks the Host, whose resolver's toString calls one of the
 * static getters here. Each getter returns a base set through a setter or, when unset, picks a
 * debug or release default from SDKConfig.DEBUG and caches it; the DC and live-pub getters also
 * append a game-id segment. Endpoint caches nothing, so a setter call changes every later full URL
 * on that host.
 */
package org.cyritra.bloc.location;

import android.text.TextUtils;

import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.utils.CommonUtils;

/**
 * 集中管理服务发现URL的动态解析
 */
public class UrlConfig {

	/**
	 * Fixed absolute address, independent of SDKConfig.DEBUG and of every base URL setter.
	 */
	public static String agreementUrl = "http://chushou.tv/m/agreement/user/v2.html";

	/**
	 * Each constant builds its full URL on demand. Some constants share a full URL, for example
	 * SYS_CONFIG and SYS_CONF, or VLIVE_CONTRIBUTION_RANK and VLIVE_ROOM_ALL_LIST, so a lookup by
	 * URL cannot tell them apart.
	 */
	public enum Endpoint {

		/* Translate related URLs start */
		TRANSLATE_GOOGLE_URL(Host.DC, "api/translate.lg"),

		VOICE_DICTATE_URL(Host.DC, "api/count"),

		/* Translate urls end */

		// Share silent post to forum
		RECORD_BBS_SILENT_POST(Host.RECORDBBS, "v1/BbsShare/post"),

		// delete post from forum
		RECORD_BBS_DELETE_POST(Host.RECORDBBS, "v1/BbsShare/delPost"),

		// get fid by sdk game id
		RECORD_BBS_GET_FID(Host.RECORDBBS, "v1/Forum/getFidBySdkGame"),

		// get qinniu token from bbs
		BBS_GET_QINIUTOKEN(Host.RECORDBBS, "v2/BbsPost/qiniutoken"),

		// get ip region for bbs post
		BBS_IP_TO_REGION(Host.RECORDBBS, "v2/BbsPost/ip2Region"),

		// post to bbs
		BBS_POST(Host.RECORDBBS, "v2/BbsPost/post"),

		// check user auth for post
		BBS_CHECK_USER_AUTH(Host.RECORDBBS, "v2/BbsPost/checkUserAuth"),

		// post for talk bbs
		BBS_TALK(Host.RECORDBBS, "v2/BbsPost/talk"),
		
		/* The section of url for community start */
		RECORD_COMMUNITY_URL(Host.RECORDCOMMUNITY, "t/sdk/"),
		/* The section of url for community end */

		/* The section of urls for ali start */
		RECORD_ALI_INIT(Host.RECORDALI, "viedo/init.lg"),

		RECORD_ALI_UPLOAD_COVER(Host.RECORDALI, "viedo/c_up_cover.lg"),

		RECORD_ALI_UPLOAD_VIDEO(Host.RECORDALI, "viedo/c_up_viedo.lg"),

		RECORD_ALI_REFRESH_AUTH(Host.RECORDALI, "viedo/rf_up_auth_viedo.lg"),

		RECORD_ALI_UPLOAD_STATE(Host.RECORDALI, "viedo/rp_up_st_viedo.lg"),

		RECORD_ALI_VIDEO_SHARE(Host.RECORDALI, "viedo/rp_viedo_shard.lg"),

		RECORD_ALI_VIDEO_LIST(Host.RECORDALI, "viedo/viedo_lst.lg"),

		RECORD_ALI_VIDEO_EDIT(Host.RECORDALI, "viedo/viedo_edit.lg"),

		RECORD_ALI_VIDEO_DETAIL(Host.RECORDALI, "viedo/viedo_detail.lg"),

		RECORD_ALI_VIDEO_DEL(Host.RECORDALI, "viedo/viedo_del.lg"),
		/* The section of ali urls end */

		/**
		 * 直播间
		 */
		// -直播间列表
		VLIVE_ROOM_LIST(Host.VLIVE, "live/room_ls.lg"),
		// -直播间魅力值排行
		VLIVE_CHARM_RANK(Host.VLIVE, "live/charm_ls.lg"),
		// -2.主播详情
		VLIVE_ANCHOR_DETAIL(Host.VLIVE, "live/anchor_detail.lg"),
		// -3.进入直播间（主播信息）
		VLIVE_ENTER_ROOM(Host.VLIVE, "live/anchor_info.lg"),
		// -4.礼物列表
		VLIVE_GIFT_LIST(Host.VLIVE, "live/gift_ls.lg"),
		// -5.贡献值排行
		VLIVE_CONTRIBUTION_RANK(Host.VLIVE, "live/contribution_ls.lg"),
		// -6.关注/取消关注主播
		VLIVE_FOLLOW_ANCHOR(Host.VLIVE, "live/anchor_attention.lg"),
		// -7.赠送礼物
		VLIVE_SEND_GIFT(Host.VLIVE, "live/sendGift.lg"),
		// -8.授权管理员
		VLIVE_CMD_AUTH(Host.VLIVE, "admin/cmdAuthRole.lg"),
		// -创建直播间
		VLIVE_START_LIVE(Host.VLIVE, "live/beginBroadCast.lg"),
		// 周贡献榜
		VLIVE_ROOM_WEEK_LIST(Host.VLIVE, "live/contribution_week_ls.lg"),
		// 总贡献榜
		VLIVE_ROOM_ALL_LIST(Host.VLIVE, "live/contribution_ls.lg"),
		// 获取直播间麦上
		VLIVE_ROOM_MIC_LIST(Host.VLIVE, "live/room_applying_lst.lg"),
		// 申请上麦
		VLIVE_ROOM_APPLY_MC_ONLINE(Host.VLIVE, "live/room_applying.lg"),
		// 退出麦位(包括下麦)
		VLIVE_ROOM_EXIT_MC(Host.VLIVE, "live/exitTalking.lg"),
		// 进入角色直播间
		VLIVE_MF_ENTER_ROOM(Host.VLIVE, "live/enterRoleRoom.lg"),
		// 角色直播间列表
		VLIVE_MF_ROOM_LIST(Host.VLIVE, "live/loadRoleRoomLst.lg"),
		// 角色直播间在线列表
		VLIVE_MF_ROOM_ONLINE_LIST(Host.VLIVE, "live/loadRoleLst.lg"),
		// 连麦上下麦
		VLIVE_MF_UP_DOWN_MIC(Host.VLIVE, "live/friendLinkMic.lg"),
		// 主播控台操作连麦上下麦
		VLIVE_MF_HOLD_UP_DOWN_MIC(Host.VLIVE, "live/invatefriendLinkMic.lg"),
		// 主播控台禁言/解禁 连麦口
		VLIVE_MF_FORBID_RELIEVE_MICPOX(Host.VLIVE, "live/shieldLinkMic.lg"),
		// 主播控台禁言/解禁 用户
		VLIVE_MF_FORBID_RELIEVE_MICROLE(Host.VLIVE, "live/roomGagMic.lg"),
		// 主播控台踢出连麦用户
		VLIVE_MF_SHOT_OFF_ROOM(Host.VLIVE, "live/rejectRoom.lg"),
		// 主播控台转让房主
		VLIVE_MF_TRANSFER_OWNER(Host.VLIVE, "live/replaceRoomOwner.lg"),
		// 赠送礼物给角色
		VLIVE_MF_SEND_GIFT(Host.VLIVE, "live/sendGiftToRole.lg"),
		// 加好友
		VLIVE_MF_MAKE_FRIEND(Host.VLIVE, "live/addFriend.lg"),
		// 修改直播间信息
		VLIVE_MF_UPDATA_ROOM_INFO(Host.VLIVE, "live/setPassword.lg"),
		// 修改房间等级
		VLIVE_MF_UPLEVEL_ROOM(Host.VLIVE, "live/upLevelRoom.lg"),

		/** MC用户 */
		// 主播控台同意拒绝上麦
		VLIVE_MC_AUDIT(Host.VLIVE, "live/room_auditing.lg"),
		// 主播控台MC列表
		VLIVE_MC_LIST(Host.VLIVE, "live/room_talking.lg"),
		// 麦片排行
		VLIVE_TOTAL_LIST(Host.VLIVE, "live/loadRoleRank.lg"),
		// 主播控台下麦
		VLIVE_DOWN_MC_LINE(Host.VLIVE, "live/rejectRoom.lg"),
		// 主播控台禁言用户
		VLIVE_LIFE_BAN_MC(Host.VLIVE, "live/roomGagMic.lg"),
		// 禁麦/解禁
		VLIVE_STOP_VOICE(Host.VLIVE, "live/forbidTalking.lg"),
		// 获取礼物列表
		VLIVE_MF_GIFT_LIST(Host.VLIVE, "live/loadGiftLst.lg"),
		// 主播登录
		VLIVE_ANCHOR_LOGIN(Host.VLIVE, "live/login.lg"),
		// 浮标开关状态
		BUOY_STATUS(Host.DC, "sys/mod/buoy"), 
		// 模块开关
		SYS_MOD_SDK(Host.DC, "sys/mod/sdk"), 
		//配置获取
		SYS_CONFIG(Host.DC,"sys/mod/conf"),
		// 重新加载模块开关
		SYS_RELOAD_MOD_SDK(Host.DC, "/sys/mod/sdk/reload"),
		// 角色测试验参
		QUERY_ROLE(Host.DC, "rl/query/role"), 
		// 验参
		QUERY_ROLE_TOKEN(Host.DC, "role/token"), 
		// 登录
		LOGIN(Host.DC, "login"), 
		// 上传角色信息
		RECORD_ROLE_ATTR(Host.DC, "role/attr"), 
		// 上报赛事
		RECORD_ROLE_MATCH(Host.DC, "role/fight"),
		// 模块时长日志
		RECORD_MODEL_DURATION(Host.DC, "log/mod/stay"),
		// 分享结果日志
		SHARE_RESULT(Host.DC, "log/share/result"),
		// 分享配置
		SHARE_CONF_KEY(Host.DC, "share/conf/key"),
		// 上传通讯录
		UPLOAD_CONTACTS(Host.DC, "contacts/upload"),
		// 上传LBS
		UPLOAD_LBS(Host.DC, "locate/position"),
		// 导航栏配置
		SYS_CONF(Host.DC, "sys/mod/conf"),

		// 攻略（社区）URL
		ADDRESS_STRATEGY(Host.H_SDK, ""),
		
		// 赛事URL
		ADDRESS_MATCH(Host.H_SDK, "match/index.html"),

		//创造专区-攻略
		ADDRESS_PRODUCE_FORUM(Host.H_SDK, "sdk/bbs.html"),

		//创造专区-主页
		ADDRESS_PRODUCE_ZONE(Host.H_SDK, "sdk/createzone.html"),

		//创造专区-奖励
		ADDRESS_PRODUCE_AWARD(Host.H_SDK, "sdk/bbsaward.html"),

		// 商城URL
		ADDRESS_SHOP(Host.H_SDK, "shop/index.html"),

		// 导航栏配置name_id地址
		ADDRESS_MENU(Host.H_SDK, "sdkapi/menu.html"),

		// 兴趣点
		@Deprecated
		ADDRESS_POT(Host.H_SDK, "sdkapi/pot.html"),

		// 新兴趣点-->新增消息类型
		ADDRESS_FIRSET_POT(Host.H_SDK, "sdkapi/potV2.html"),

		// 新版消息兴趣点
		NES_ADDRESS_POT(Host.H_RED_SDK, "redpoint/userredpoint"),

		// 直播绑定
		ADDRESS_LIVE(Host.H_SDK, "live/bind.html"),

		// 分享
		ADDRESS_SHARE(Host.H_SDK, "sdkapi/image.html"),

		// 俱乐部-通讯录
		ADDRESS_USER_CENTER_REL(Host.H_SDK, "rel/index.html"),

		// 拉新URL
		ADDRESS_PULL(Host.H_SDK, "pull/index.html"),
		
		// 俱乐部
		ADDRESS_USER_CLUB(Host.H_SDK, "sdk/club.html"),

		/** 赛事 */
		// 获取队伍信息
		MATCH_TEAM_INFO(Host.H_SDK, "hsdk/battle/teams"),
		// 获取封神榜
		MATCH_TOP(Host.H_SDK, "hsdk/battle/top"),
		// 获取最佳队伍
		MATCH_TOP_TEAM(Host.H_SDK, "hsdk/battle/topteam"),
		// 获取赛事记录
		MATCH_HISTORY(Host.H_SDK, "hsdk/battle/record"),
		// 获取进行中的赛事
		MATCH_UNDERWAY(Host.H_SDK, "hsdk/battle/matchlist"),

		// 直播－弹幕数据URL
		LIVE_INFO(Host.LIVE, "sdklive/info.html"),

		// --------------------------- 直播相关接口开始--------------------------------------
		// 直播-用户状态同步
        LIVE_USER_SYNC(Host.LIVE, "sdklive/usersync.html"),

		// 直播-触宴在线绑定
        LIVE_CHU_ONLINE(Host.LIVE, "sdklive/chuonline.html"),

		//直播-UC Token绑定
		LIVE_BIND(Host.LIVE, "live/bind.html"),
		// ------------------------------ 直播相关接口结束------------------------------------

		__NULL(null, null),
		;

		private Host host;
		private String path;

		Endpoint(Host h, String p) {
			host = h;
			path = p;
		}

		/**
		 * Appends the path directly after the host base, which ends in '/'. Example: H_SDK with
		 * path "match/index.html" gives the current H_SDK base followed by "match/index.html".
		 * __NULL has neither host nor path and so returns null.
		 */
		public String getFullUrl() {
			return host != null ? host.getBaseUrl() + path : path;
		}
	}

	/**
	 * Base URLs start null. A getter fills its field with a default on first use unless a setter
	 * supplied one, so the default is chosen once and a later change to SDKConfig.DEBUG has no
	 * effect. Setting a field back to null makes the next getter call choose the default again.
	 */
	private static String dcBaseUrl = null;
	private static String liveBaseUrl = null;
	private static String sdkBaseUrl = null;
	private static String redpointBaseUrl = null;
	private static String liveHsdkUrl = null;
	private static String sapiBaseUrl = null;
	private static String bbsBaseUrl = null;
	private static String screenBaseUrl = null;

	public static String getDcUrl() {
		// Null and empty both count as unset here.
		if (TextUtils.isEmpty(dcBaseUrl)) {
			if (SDKConfig.DEBUG) {
				dcBaseUrl = "http://other.gamevendor.example/cd/";
			} else {
				dcBaseUrl = "https://hplsdk.gamevendor.example/";
			}
		}
		// The result always gets "dc", the game id and a slash appended, so a base should end in
		// '/'; with base "B/" and game id 7 this returns "B/dc7/".
		return dcBaseUrl + "dc" + CommonUtils.getGameId() + "/";
	}

	/**
	 * Stores the raw base for getDcUrl; null or empty restores the default on the next read, and
	 * the dc game-id suffix is appended to whatever is stored.
	 */
	public static void setDcBaseUrl(String url) {
		dcBaseUrl = url;
	}

	/**
	 * Only null triggers the default here; an empty value would be returned unchanged.
	 */
	public static String getSapiUrl() {
		if (sapiBaseUrl == null) {
			if (SDKConfig.DEBUG) {
				sapiBaseUrl = "http://sapi.bbsdev.gamevendor.example/";
			} else {
				sapiBaseUrl = "https://sapi.gamevendor.example/";
			}
		}
		// Returned as is, with no game-id segment, unlike getDcUrl.
		return sapiBaseUrl;
	}

	/** The BBS posting server's base url (topics, posts, upload tokens). */
	public static void setSapiBaseUrl(String url) {
		sapiBaseUrl = url;
	}

	/**
	 * Feeds getLivePubUrl, which serves the VLIVE host; the LIVE host reads liveHsdkUrl instead,
	 * so this setter does not change LIVE endpoints.
	 */
	public static void setLiveBaseUrl(String url) {
		liveBaseUrl = url;
	}

	/**
	 * Base for the RECORDCOMMUNITY host, returned without a game-id segment, with its default
	 * chosen once from SDKConfig.DEBUG.
	 */
	public static String getBbsUrl() {
		if (bbsBaseUrl == null) {
			if (SDKConfig.DEBUG) {
				bbsBaseUrl = "http://bbs.bbsdev.gamevendor.example/";
			} else {
				bbsBaseUrl = "https://bbs.gamevendor.example/";
			}
		}
		return bbsBaseUrl;
	}

	/**
	 * Base for every H_SDK endpoint, including the module pages matched by Modules; it must end in
	 * '/' because paths are appended directly, and null or empty restores the default.
	 */
	public static void setSdkBaseUrl(String url) {
		sdkBaseUrl = url;
	}

	/**
	 * Base for RECORDALI endpoints; both defaults already end in a screen/ segment, so endpoint
	 * paths are resolved below it.
	 */
	public static String getScreenUrl() {
		if (screenBaseUrl == null) {
			if (SDKConfig.DEBUG) {// 测试地址
				screenBaseUrl = "http://other.gamevendor.example/cd/screen/";
			} else {
				screenBaseUrl = "https://hplsdk-video.gamevendor.example/screen/";
			}
		}
		return screenBaseUrl;
	}

	/**
	 * Base for H_RED_SDK, which only NES_ADDRESS_POT uses; null or empty restores the default.
	 */
	public static void setRedpointBaseUrl(String url) {
		redpointBaseUrl = url;
	}

	/**
	 * Like getDcUrl, treats empty as unset and appends "livepub", the game id and a slash; base
	 * "B/" with game id 7 gives "B/livepub7/". Serves the VLIVE host.
	 */
	static String getLivePubUrl() {
		if (TextUtils.isEmpty(liveBaseUrl)) {
			if (SDKConfig.DEBUG) {// 测试地址
				liveBaseUrl = "http://other.gamevendor.example/";
			} else {
				liveBaseUrl = "https://hplsdk-live.gamevendor.example/";
			}
		}
		return liveBaseUrl + "livepub" + CommonUtils.getGameId() + "/";
	}

	/**
	 * Empty or null falls back to the default, and the base is returned without any game-id
	 * segment.
	 */
	static String getSdkHsdkUrl() {
		if (TextUtils.isEmpty(sdkBaseUrl)) {
			if (SDKConfig.DEBUG) {
				sdkBaseUrl = "http://sdk.hsdk.dev.gamevendor.example/";
			} else {
				sdkBaseUrl = "https://sdk-hsdk.gamevendor.example/";
			}
		}
		return sdkBaseUrl;
	}

	/**
	 * Empty or null falls back to the default; the base is returned unchanged for H_RED_SDK paths.
	 */
	static String getRedpointUrl() {
		if (TextUtils.isEmpty(redpointBaseUrl)) {
			if (SDKConfig.DEBUG) {
				redpointBaseUrl = "http://redpoint.hsdk.dev.gamevendor.example/";
			} else {
				redpointBaseUrl = "https://redpot-hsdk.gamevendor.example/";
			}
		}
		return redpointBaseUrl;
	}

	// 直播相关接口
	static String getLiveHsdkUrl() {
		// Null-only check, so an empty value would be returned as is; this base backs the LIVE
		// host.
		if (liveHsdkUrl == null) {
			if (SDKConfig.DEBUG) {
				liveHsdkUrl = "http://live.hsdk.dev.gamevendor.example/";
			} else {
				liveHsdkUrl = "https://live-hsdk.gamevendor.example/";
			}
		}
		return liveHsdkUrl;
	}

	/**
	 * Binds each host to a resolver object; getBaseUrl dispatches through toString, so the base is
	 * recomputed on every full-URL build and reflects setter calls at once.
	 */
	private enum Host {

		DC(new DcResolver()),

		H_SDK(new SdkHsdkResolver()),

		H_RED_SDK(new RedpointResolver()),
		
		VLIVE(new LiveResolver()),
		
		RECORDBBS(new SapiResolver()),
		
		RECORDCOMMUNITY(new BbsResolver()),
		
		RECORDALI(new ScreenResolver()),

		LIVE(new LiveHsdkResolver());

		/**
		 * Typed as Object; only its toString override is used.
		 */
		private Object resolver;

		Host(Object resolver) {
			this.resolver = resolver;
		}

		public String getBaseUrl() {
			return resolver.toString();
		}
	}
}
