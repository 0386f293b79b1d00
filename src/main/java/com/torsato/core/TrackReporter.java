/*
 * Builds encrypted tracking reports and queues them for upload. reportData stamps the event JSON
 * with the current time. buildCommonParams merges in role, user, channel, app and device fields,
 * aesEncrypt turns the result into Base64 ciphertext, and enqueueUpload hands it to a background
 * executor as a ReportTask. Failures while building or encrypting leave the payload empty, and an
 * empty payload is not queued.
 */
package com.torsato.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.bean.RoleInfo;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;
import com.torsato.net.NetType;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackReporter {
	/** 上报数据的AES密钥 */
	public static final String aesKey = "YOUR_AES_KEY_16B";

	/** 数据上报地址, when the channel config has no "data_url" */
	public static final String dataUrl = "https://data-track.example/md/data";

	/** The channel config's "data_url", else dataUrl. */
	static String dataUrl() {
		// A missing or empty channel setting falls back to the built-in address.
		String url = ChannelManager.getInstance().getString("data_url");
		return TextUtils.isEmpty(url) ? dataUrl : url;
	}

	static String logTag = "frameLib.fbu";
	//以下是上报参数的名称
	//公共
	public static String timeKey = "time";
	/**
	 * These names are the JSON keys written by buildCommonParams, so changing one renames that
	 * field in every report.
	 */
	public static String userIdKey = "userId";
	public static String loginNameKey = "loginName";
	public static String roleIdKey = "roleId";
	public static String roleNameKey = "roleName";
	public static String serverIdKey = "serverId";
	public static String serverNameKey = "serverName";

	/**
	 * If buildCommonParams returns null, common.toString() throws and the catch returns "", so the
	 * report is dropped later.
	 */
	private static String buildEncryptedPayload(Context context, String content) {
		String data = "";
		try {
			JSONObject common = buildCommonParams(context, content);
			data = aesEncrypt(common.toString(), aesKey);
		} catch (Exception e) {}
		return data;
	}

	@SuppressLint("TrulyRandom")
	public static String aesEncrypt(String plainText, String key) {
		// The empty result makes enqueueUpload skip the report.
		if (TextUtils.isEmpty(key)) {
			Log.e(logTag, "asek empty error");
			return "";
		}

		byte[] encrypted = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(plainText.getBytes());
		} catch (Exception e) {
			ErrorUtils.printExceptionInfo(e);
		}
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	/**
	 * 补充时间和公共参数后加密上报
	 */
	public static void reportData(Context context, JSONObject content) {
		// A null event is ignored; otherwise any existing time field is overwritten with the
		// current epoch milliseconds.
		if (null != content) {
			try {
				content.put(timeKey, System.currentTimeMillis());
			} catch (JSONException e) {}

			enqueueUpload(buildEncryptedPayload(context, content.toString()));
		}
	}

	public static void enqueueUpload(String content) {
		try {
			Log.d(logTag, "du");
			// An empty payload from a failed build or encryption is not sent to the executor.
			if (!TextUtils.isEmpty(content)) {
				BackgroundExecutor.getInstance().execute(new ReportTask(content));
			}
		} catch (Exception e) {
			Log.e(logTag, "du Exception");
			e.printStackTrace();
		}

	}

	private static JSONObject buildCommonParams(Context context, String base) {
		JSONObject object = null;
		try {
			// Builds a new object from the event's JSON text, so these fields never touch the
			// caller's JSONObject.
			object = new JSONObject(base);
			ChannelManager2 channelManager = ChannelManager2.getInstance(context);

			RoleInfo roleInfo = SdkSession.getInstance().getRoleInfo();
			// Missing role or user info still writes the keys as empty strings, so every report
			// carries the same fields.
			if (roleInfo != null) {
				object.put(roleIdKey, roleInfo.getRoleId());
				object.put(roleNameKey, roleInfo.getRoleName());
				object.put(serverIdKey, roleInfo.getServerId());
				object.put(serverNameKey, roleInfo.getServerName());
			} else {
				object.put(roleIdKey, "");
				object.put(roleNameKey, "");
				object.put(serverIdKey, "");
				object.put(serverNameKey, "");
			}

			UserInfo userInfo = TorsaTo.getInstance().getUserInfo();
			if (userInfo != null) {
				object.put(userIdKey, userInfo.getUid());
				object.put(loginNameKey, userInfo.getUsername());
			} else {
				object.put(userIdKey, "");
				object.put(loginNameKey, "");
			}

			object.put("appkey", "usdk");
			object.put("productId", ChannelManager.getInstance().getProductId());
			object.put("projectId", SdkSession.getInstance().getProjectId(context));
			object.put("deviceNum", SdkSession.getInstance().getDeviceNum(context));
			object.put("usdkDeviceId", channelManager.getUsdkDeviceId());
			object.put("channelId", String.valueOf(ChannelManager.getInstance().getChannelId()));
			object.put("channelName", ChannelManager.getInstance().getChannelName());
			String imgId = String.valueOf(ChannelManager.getInstance().getImgId());
			// The id is added only when its string form is non-empty and not "0"; for example, 0
			// omits imgId while 12 adds "12".
			if (!TextUtils.isEmpty(imgId) && !imgId.equals("0")) {
				object.put("imgId", imgId);
			}

			object.put("channelSdkVersion", SdkSession.getInstance().getChannelSdkVersion());
			object.put("pkgName", SdkSession.getInstance().getPackageName());
			object.put("gameVersionCode", String.valueOf(AppUtils.getVersionCode(context)));
			object.put("usdkVersionCode", "213");
			object.put("usdkVersionName", "2.1.3");
			object.put("system", "android");

			object.put("imei", channelManager.getImei(context));
			object.put("androidId", channelManager.getAndroidId(context));
			object.put("imsi", channelManager.getImsi(context));
			object.put("lang", channelManager.getLanguage());
			object.put("osVersionCode", channelManager.getOsVersionCode());
			object.put("osVersionName", channelManager.getOsVersionName());
			object.put("deviceName", channelManager.getDeviceName());

			object.put("screenHeight", String.valueOf(channelManager.getScreenHeight()));
			object.put("screenWidth", String.valueOf(channelManager.getScreenWidth()));
			object.put("netType", String.valueOf(NetType.getNetType()));
			object.put("smd5", AppUtils.getSignatureMd5(context));

			object.put("pushToken", SdkSession.getInstance().getPushToken().toString());
		} catch (JSONException ex) {
			object = null;
		}

		return object;
	}

	/**
	 * Returns null for null or empty text or when writing fails; otherwise returns the GZIP bytes
	 * of the UTF-8 text.
	 */
	public static byte[] gzipCompress(String content) {
		byte[] compressed = null;

		if (!TextUtils.isEmpty(content)) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gos = new GZIPOutputStream(bos);

				gos.write(content.getBytes("UTF-8"));
				// Closing writes the GZIP trailer, so the buffer must be read only after close.
				gos.close();

				compressed = bos.toByteArray();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return compressed;
	}
}
