/*
 * Fixed strings used across the SDK: a currency display name, a service agreement title, API and
 * web base URLs with a path segment, support phone and email, and an image index URL.
 */
package com.torsato.widget;

public class SdkConstants {

    // 文本常量
    public static final String CURRENCY_NAME = "示例币";
    public static final String SERVICE_AGREEMENT_TITLE = "示例公司服务协议";

    // API 配置
    public static final String API_BASE_URL = "https://sdk-api.sample.example/";
    public static final String WEB_BASE_URL = "https://web.demo.example/";
    public static final String SDK_PATH = "sdksrv/";

    // 联系方式
    public static final String SUPPORT_PHONE = "4000000000";
    public static final String SUPPORT_EMAIL = "kf@sample.example";

    // 图片资源
    public static final String IMAGE_INDEX_URL = "https://i.sample.example/sdkImg/index";

}
