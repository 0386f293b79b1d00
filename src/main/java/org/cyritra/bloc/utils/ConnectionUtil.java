/*
 * Builds signed HTTP POST requests to the SDK's backend endpoints and parses the JSON replies into
 * result objects. request turns a flat key/value argument list into a map. addCommonParams then
 * fills in game, device, role and version fields the caller did not supply, drops empty values and
 * adds an MD5 signature. doRequest posts the map through the static httpClient, which only the
 * constructor sets, and feeds the body to a new instance of the result class. Each call also
 * copies the common fields into the static commonParams map.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.location.UrlConfig;
import org.cyritra.bloc.http.Headers;
import org.cyritra.bloc.http.HttpClient;
import org.cyritra.bloc.http.HttpResponse;
import org.cyritra.bloc.http.Params;
import org.cyritra.bloc.http.Request2;
import org.cyritra.bloc.usercenter.entry.ModuleControlResult;
import org.cyritra.bloc.usercenter.entry.QueryRoleTokenResult;
import org.cyritra.bloc.usercenter.entry.TaskRoleAttr;
import org.cyritra.bloc.usercenter.entry.TaskRoleMatch;
import org.cyritra.bloc.usercenter.entry.TaskUploadTime;
import org.cyritra.bloc.usercenter.builder.UserBaseBuilder;
import org.cyritra.bloc.usercenter.builder.UserDataStore;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.usercenter.util.CryptoUtil;
import org.cyritra.bloc.usercenter.util.JsonParser;
import org.cyritra.bloc.usercenter.util.SdkLogger;
import org.cyritra.bloc.usercenter.webkit.UrlBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtil {

    private Context context;
    /**
     * Static and shared by every instance; each new ConnectionUtil replaces it with a client using
     * 12000 ms connect and read timeouts.
     */
    protected static HttpClient httpClient = null;

    private static HashMap<String, String> extraHeaders = null;
    /**
     * Header map attached to a request in doRequest when it is non-empty; addHeader builds a new
     * map on each call, and any failure sets it to null.
     */
    private static HashMap<String, List<String>> headers = null;

    public ConnectionUtil(Context context) {
        this.context = context;
        httpClient = new org.cyritra.bloc.http.HttpClient.HttpClientBuilder()
                .connectTimeout(12000).
                        readTimeout(12000).build();
    }

    /**
     * Reads args as name, value pairs from index 1 in steps of 2. For ("a", 1, "b", null) the map
     * gets only a=1, because null values are skipped, and an odd trailing name is never read.
     * Builds the URL with UrlBuilder.build; in debug builds it also records the log form of the
     * URL. Any exception makes the result null.
     */
    public static String buildUrlAndLog(Context context, String endpoint, Object... args) {
        String url = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 1; i < args.length; i += 2) {
                String name = String.valueOf(args[i - 1]);
                Object value = args[i];
                if (value != null)
                    params.put(name, value.toString());
            }
            url = UrlBuilder.build(endpoint, params);
            // 上报日志
            if (SDKConfig.DEBUG) {
                ImpRecorder.getInstance(context).addRecord(
                        UrlBuilder.buildForLog(endpoint, params), null, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = null;
        }
        return url;
    }

    /**
     * Same pairing as buildUrlAndLog, but it uses UrlBuilder.buildPlain and records nothing; if
     * building throws, url stays null.
     */
    public static String buildUrl(String endpoint, Object... args) {
        String url = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 1; i < args.length; i += 2) {
                String name = String.valueOf(args[i - 1]);
                Object value = args[i];
                if (value != null)
                    params.put(name, value.toString());
            }
            url = UrlBuilder.buildPlain(endpoint, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Fills extra in place before copying it. gid and cid are always overwritten, and every other
     * field is added only when the key is absent, so caller values win. Returns a new map without
     * null or empty values. A signature goes under sign, or under sign1 when newSign is true, and
     * none is added if the app key is null.
     */
    private HashMap<String, String> addCommonParams(
            HashMap<String, String> extra, boolean newSign) {

        extra.put("gid", String.valueOf(CommonUtils.getGameId()));
        extra.put("cid", CommonUtils.getChannelId());

        if (!extra.containsKey("devNum")) {
            extra.put("devNum", AppUtils.getDeviceUuid(context));
        }

        if (!extra.containsKey("ts")) {
            extra.put("ts", AppUtils.getTimestamp());
        }

        if (!extra.containsKey("plat")) {
            extra.put("plat", "1");
        }

        if (!extra.containsKey("vc")) {
            extra.put("vc", AppUtils.getVersionCode(context));
        }

        if (!extra.containsKey("vs")) {
            extra.put("vs", String.valueOf(BlocManager.getVersionCode()));
        }

        if (!extra.containsKey("vo")) {
            extra.put("vo", Build.VERSION.RELEASE);
        }

        UserBaseBuilder base = (UserBaseBuilder) BlocManager.userBase(context);
        // sid is added only for a server id of zero or more; vl below follows the same rule for
        // the VIP level.
        if (!extra.containsKey("sid") && base.getServerId() >= 0) {
            extra.put("sid", String.valueOf(base.getServerId()));
        }

        if (!extra.containsKey("vl")) {
            UserDataStore userDataStore = (UserDataStore) BlocManager.userData(context);
            if (userDataStore.getVipLevel() >= 0) {
                extra.put("vl", String.valueOf(userDataStore.getVipLevel()));
            }
        }

        // rid comes from base.getRoleId() and is left out when that is empty.
        if (!extra.containsKey("rid") && !StringUtils.isEmpty(base.getRoleId())) {
            extra.put("rid", base.getRoleId());
        }

        if (!extra.containsKey("vg")) {
            extra.put("vg", AppUtils.getVersionName(context));
        }

        if (!extra.containsKey("vsn")) {
            extra.put("vsn", BlocManager.getVersionDate());
        }

        if (!extra.containsKey("cidExt")) {
            extra.put("cidExt", AppUtils.getProjectId(context));
        }

        if (!extra.containsKey("lang")) {
            String name = AppUtils.getLocaleName(context);
            extra.put("lang", name.toLowerCase());
        }

        if (!extra.containsKey("imei")) {
            extra.put("imei", CommonUtils.getDeviceId(context));
        }

        // pkg is written only when the caller already passed that key, and then it is replaced by
        // this context's package name.
        if (extra.containsKey("pkg")) {
            extra.put("pkg", context.getPackageName());
        }


        // Saved before empty values are filtered, so commonParams can hold null for fields that
        // were not added, such as sid or rid.
        saveCommonParams(extra);

        HashMap<String, String> params = new HashMap<String, String>();
        // Only non-empty values reach the signature and the request body, so a pair such as
        // r_nsf=null is simply not sent.
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0)
                params.put(entry.getKey(), entry.getValue());
        }

        String secret = AppUtils.getAppKey();
        if (secret != null) {
            String sign = sign(params, secret);
            // Both sign and sign1 are computed by sign() over the same filtered map.
            if (!newSign)
                params.put("sign", sign);
            else
                params.put("sign1", sign);
        }

        return params;
    }

    /**
     * Creates a new headers map on every call, then stores key with a one-element list holding
     * value; on an exception headers is set to null.
     */
    public static void addHeader(String key, String value) {
        try {
            headers = new HashMap<String, List<String>>();
            List<String> list = null;
            if (headers.containsKey(key)) {
                list = headers.get(key);

            }
            if (list == null) {
                list = new ArrayList<String>();
            }
            list.add(value);
            headers.put(key, list);
        } catch (Exception e) {
            headers = null;
        }
    }

    /**
     * Copy of the common fields from the latest addCommonParams call, written under the class lock
     * by saveCommonParams.
     */
    public final static Map<String, String> commonParams = new HashMap<String, String>();

    private static synchronized void saveCommonParams(HashMap<String, String> extra) {
        commonParams.put("gid", extra.get("gid"));
        commonParams.put("cid", extra.get("cid"));
        commonParams.put("devNum", extra.get("devNum"));
        commonParams.put("ts", extra.get("ts"));
        commonParams.put("plat", extra.get("plat"));
        commonParams.put("vc", extra.get("vc"));
        commonParams.put("vs", extra.get("vs"));
        commonParams.put("vo", extra.get("vo"));
        commonParams.put("sid", extra.get("sid"));
        commonParams.put("vl", extra.get("vl"));
        commonParams.put("rid", extra.get("rid"));
        commonParams.put("vg", extra.get("vg"));
        commonParams.put("vsn", extra.get("vsn"));
        commonParams.put("cidExt", extra.get("cidExt"));
        commonParams.put("lang", extra.get("lang"));
        commonParams.put("imei", extra.get("imei"));
        commonParams.put("pkg", extra.get("pkg"));
    }

    /**
     * Passes each extraHeaders entry with a non-empty key and value to addHeader; it returns at
     * once while extraHeaders is null, and any exception clears headers.
     */
    private static void addExtraHeaders() {
        try {
            if (extraHeaders == null) return;
            Iterator<Map.Entry<String, String>> it = extraHeaders.entrySet().iterator();
            if (it == null) return;
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String val = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) continue;
                ConnectionUtil.addHeader(key, val);
            }
        } catch (Exception e) {
            headers = null;
        }
    }

    /**
     * The digest input is the literal prefix "Jar&", then the values (not the keys) of all params
     * except sign and signType in key-sorted order. Empty values are skipped, each kept value is
     * followed by '&', and the secret comes last. Example: {b=2, a=1} with secret S is the MD5 of
     * "Jar&1&2&S".
     */
    public String sign(Map<String, String> params, String secret) {
        List<String> paramList = new ArrayList<String>(params.keySet());
        // 剔除签名字段
        paramList.remove("sign");
        paramList.remove("signType");
        // 参数排序
        Collections.sort(paramList);
        StringBuilder inList = new StringBuilder();
        inList.append("Jar");
        inList.append('&');
        for (int i = 0; i < paramList.size(); i++) {
            String name = paramList.get(i);
            String value = params.get(name);
            if (value != null && value.length() > 0)
                inList.append(value).append('&');
        }
        inList.append(secret);
        String str = inList.toString();
        return CryptoUtil.digest("MD5", str);
    }


    /**
     * 请求的核心方法
     */
    public <T extends JsonParser> T request(Class<T> resultClass, String url, int taskType, String... args) {
        JsonParser jsonParser = null;
        try {
            // 1.请求参数组装
            HashMap<String, String> extra = new HashMap<String, String>();
            // args is read as key, value pairs, so an odd count throws
            // ArrayIndexOutOfBoundsException; the catch below absorbs it and null is returned.
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i += 2) {
                    extra.put(args[i], args[i + 1]);
                }
            }
            // If the caller passes its own sign, the computed signature goes to sign1 instead. The
            // caller's value is kept and left out of the signed input.
            boolean newSign = extra.containsKey("sign");
            HashMap<String, String> params = addCommonParams(extra, newSign);
            // 2.核心方法
            jsonParser = doRequest(resultClass, url, params, taskType);
        } catch (Throwable e) {
        }

        // Null when building the arguments or the common params throws anything.
        return (T) jsonParser;
    }

    /**
     * 请求的核心方法（完成网络请求，后解析数据）
     */
    public <T extends JsonParser> T doRequest(Class<T> resultClass, String url,
                                              HashMap<String, String> params, int taskType) {

        JsonParser jsonParser = null;
        try {
            // resultClass needs a public no-argument constructor; if creating it fails, null is
            // returned.
            jsonParser = resultClass.newInstance();
            SdkLogger.logInfoTagged("bloc.ConnectionUtil", "doRequest url:" + url);
            SdkLogger.logInfoTagged("bloc.ConnectionUtil", "doRequest params:" + params.toString());

            //将必要的参数放入到请求体中
            Params.ParamsBuilder paramsBuilder = new Params.ParamsBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // A HashMap allows one null key; it is rejected here, and the generic catch then
                // returns the result instance without parsing.
                if (key == null) {
                    throw new NullPointerException("key == null");
                }
                paramsBuilder.add(key, entry.getValue());
            }

            // Every call is a POST with the parameters as its body; headers are gathered
            // afterwards and set only when non-empty.
            Request2 request = new Request2.RequestBuilder().url(url).params(paramsBuilder.build()).post().build();
            addExtraHeaders();
            if (headers != null && !headers.isEmpty()) {
                request.setHeaders(new Headers.HeadersBuilder().addAll(headers).build());
            }

            HttpResponse response = null;

            // A network failure is logged and leaves response null, so the result object is
            // returned without parseJson being called.
            try {

                //处理
                response = httpClient.setRequest(request).execute();
                SdkLogger.logInfoTagged("bloc.ConnectionUtil", "doRequest response:" + response.getBodyString());

            } catch (Exception e) {
                SdkLogger.warnTagged("bloc.ConnectionUtil", "doRequest response Exception:" + e.getMessage());
                e.printStackTrace();
            }


            // Once a response exists, parseJson always runs, and it receives an empty JSONObject
            // when the body is not a JSON object.
            if (response != null) {

                //解析数据
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.getBodyString());
                    SdkLogger.logInfoTagged("bloc.ConnectionUtil", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    SdkLogger.logInfoTagged("bloc.ConnectionUtil", "D: error!");
                    obj = new JSONObject();
                }

                //封装返回的数据
                jsonParser.parseJson(obj);

            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            SdkLogger.logInfoTagged("bloc.ConnectionUtil", "bad class:" + resultClass);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 上报网络请求日志
        if (SDKConfig.DEBUG) {
            ImpRecorder.getInstance(context).addRecord(
                    url, params.toString(), jsonParser);
        }


        return (T) jsonParser;
    }


    /**
     * 通过request请求SDK模块控制配置
     */
    public ModuleControlResult getModuleControl() {

        // Passing pkg explicitly makes addCommonParams see the key and fill it with the package
        // name.
        return (request(ModuleControlResult.class,
                UrlConfig.Endpoint.SYS_MOD_SDK.getFullUrl(), 1, "pkg",
                context.getPackageName()));
    }

    /**
     * 通过request查询角色token
     */
    public QueryRoleTokenResult queryRoleToken(String r_base, boolean nsf) {
        // r_nsf is null when nsf is false; addCommonParams drops it, so the parameter is only ever
        // sent as "1".
        return (request(QueryRoleTokenResult.class,
                UrlConfig.Endpoint.QUERY_ROLE_TOKEN.getFullUrl(), 1, "r_base",
                r_base, "r_nsf", nsf ? "1" : null));
    }

    /**
     * 通过request记录角色属性
     */
    public TaskRoleAttr recordRoleAttr(String r_base, String r_data,
                                       String r_ext) {

        return (request(TaskRoleAttr.class,
                UrlConfig.Endpoint.RECORD_ROLE_ATTR.getFullUrl(), 1, "r_base",
                r_base, "r_data", r_data, "r_ext", r_ext));
    }

    /**
     * 通过request记录角色对战
     */
    public TaskRoleMatch recordRoleMatch(String r_fight) {
        return (request(TaskRoleMatch.class,
                UrlConfig.Endpoint.RECORD_ROLE_MATCH.getFullUrl(), 1,
                "r_fight", r_fight));
    }

    /**
     * 通过request记录模块使用时长
     */
    public TaskUploadTime recordModelDuration(String token, int type,
                                              long duration, String module) {
        // type and duration are sent as decimal strings; the token travels as an ordinary
        // parameter with the common fields.
        return (request(TaskUploadTime.class,
                UrlConfig.Endpoint.RECORD_MODEL_DURATION.getFullUrl(), 1,
                "token", token, "type", String.valueOf(type), "module",
                module, "duration", String.valueOf(duration)));
    }
}
