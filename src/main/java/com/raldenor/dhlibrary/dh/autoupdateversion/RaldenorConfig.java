/*
 * Holds the SDK's process-wide settings as static fields with defaults, and fills them from the
 * bundled config.ini. loadConfig reads key=value lines, assigns known keys to their fields and
 * keeps any other key in settingMap for getSetting. It then runs checkConfig and exits the process
 * if a required value is missing or contradictory. Until loadConfig has run, readers see only the
 * defaults shown here.
 */
package com.raldenor.dhlibrary.dh.autoupdateversion;

import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.utils.MyLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class RaldenorConfig {

    public static final String versionVsResName = "res/version.vs"; // 版本信息资源名
    public static boolean isHandleUpdateAPK = false; // 更新apk ?
    public static String updateDownloadPath = null; // apk 更新下载文件目录（路径）
    public static String updateFileName = null; // apk 更新文件名
    public static String apkUpdateUrl = null; // 检查apk更新通信地址

    public static String CORE_SO_X86_URL = "http://cdn.example/"; // x86 core so路径地址
    public static String GAME_DOOR_URL = null; // 游戏登陆地址
    public static String GAME_DOOR_TEST_URL = null; // 游戏测试登陆地址
    public static String GAME_STEP_URL = "http://game-server.example/index/client/progress"; // 游戏sdk callapp step
    public static String GAME_REPORT_ERR_URL = "http://game-server.example/index/client/err"; // 游戏sdk report err
    public static String GAME_RES_CDN_GET_URL = null; // 游戏sdk get game resources cdn url
    public static String GAME_FIRST_JS = null; //游戏入口文件

    /**
     * Platform agent id, read from GameAgent; checkConfig treats 0 as not configured.
     */
    public static int AGENT = 0;
    public static String DEV_OS = "android"; // dev os 信息
    public static String BROWSER = "crosswalk23.53.589.4"; // 当下webview 版本
    public static Boolean ENABLE_LOGO = false; // open logo ?
    public static Boolean ENABLE_HTTPS = false; // open https ?
    public static Boolean isEnableDownRes = false; // 开启资源下载
    public static Boolean isEnableResTest = false; // 开启测试模式
    public static Boolean isEnableLocalCache = true; // 开启本地资源缓存
    public static Boolean isEnableHomeCheck = true; // 开启home检查
    public static Boolean isEnableReLogin = true; // 开启重新登录，默认true

    public static int versionDate = 0;

    public static Boolean isDebugEnv = false; // true: debug环境
    /**
     * Every config.ini key that loadConfig does not map to a field, with its raw value, keyed
     * exactly as written.
     */
    public static HashMap<String, String> settingMap = new HashMap<>(); // config.ini 中其他配置项
    public static String resCdnUrl = null; // 游戏资源cdn地址
    public static int MAX_TASK_COUNT = 2; // download task pool 大小
    public static String CHECK_APK_VERSION_TIPS = "游戏启动中,刀剑正在出鞘"; // 游戏checkUpdate提示文字

    /**
     * volatile, so a write on one thread is seen by readers on other threads without locking.
     */
    public static volatile boolean isEnableLocalCacheChecked = false; // 本地缓存是否已检查

    /**
     * Returns true only if every check passes. The do/while(false) lets each failed check log its
     * reason and break with result still false, so only the first problem is reported. The three
     * APK update values are required only when isHandleUpdateAPK is set. The login URL, a nonzero
     * agent and the first JS file are always required.
     */
    private static boolean checkConfig() {
        boolean result = false;

        do {
            if (isHandleUpdateAPK) {
                if (updateDownloadPath == null || updateDownloadPath.isEmpty()) {
                    MyLogger.e("apk下载保存路径未配置！");
                    break;
                }
                if (updateFileName == null || updateFileName.isEmpty()) {
                    MyLogger.e("保存的apk全名未配置");
                    break;
                }

                if (apkUpdateUrl == null || apkUpdateUrl.isEmpty()) {
                    MyLogger.e("version.xml文件的地址未配置");
                    break;
                }
            }

            if (GAME_DOOR_URL == null || GAME_DOOR_URL.isEmpty()) {
                MyLogger.e("登陆地址未配置");
                break;
            }

            if (AGENT == 0) {
                MyLogger.e("平台的agent未配置");
                break;
            }

            if (GAME_FIRST_JS == null || GAME_FIRST_JS.isEmpty()) {
                MyLogger.e("游戏首个js文件未配置");
                break;
            }

            // Resource download relies on the local cache, so enabling it without the cache is
            // rejected.
            if (isEnableDownRes && !isEnableLocalCache) {
                MyLogger.e("开启了资源下载，但是未开启使用本地资源缓存，请确认配置");
                break;
            }

            result = true;
        } while (false);

        return result;
    }

    /**
     * If the asset is absent, it returns without changing anything or running checkConfig. Any
     * exception, such as a non-numeric GameAgent, is printed and stops parsing at that line, which
     * also skips the check.
     */
    public static void loadConfig() {
        String line;

        try {
            // The asset is looked up as a classpath resource through the class of the SDK's
            // context, so the SDK instance must already hold a context.
            InputStream in = RaldeNorSDK.getInstance().getContext().getClass()
                    .getResourceAsStream("/assets/config.ini");
            if (in != null) {
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(isr);
                while ((line = buffreader.readLine()) != null) {
                    // A limit of 2 splits only at the first '=': "a=b=c" gives key "a" and value
                    // "b=c". A line without '=' gives one item and is ignored. Nothing is trimmed,
                    // so "GameAgent = 5" has the key "GameAgent " and lands in settingMap.
                    String[] lineItem = line.split("=", 2);
                    if (lineItem.length == 2) {
                        if (lineItem[0].equals("IsHandleUpdateAPK")) {
                            // Only the exact text "1" sets a flag; "true" or "1 " give false.
                            // Every flag below follows the same rule.
                            isHandleUpdateAPK = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("ApkUpdateUrl")) {
                            apkUpdateUrl = lineItem[1];
                        } else if (lineItem[0].equals("UpdateDownloadPath")) {
                            updateDownloadPath = lineItem[1];
                        } else if (lineItem[0].equals("UpdateAPKFileName")) {
                            updateFileName = lineItem[1];
                        } else if (lineItem[0].equals("CoreSoX86Url")) {
                            CORE_SO_X86_URL = lineItem[1];
                        } else if (lineItem[0].equals("GameDoorUrl")) {
                            GAME_DOOR_URL = lineItem[1];
                        } else if (lineItem[0].equals("GameDoorTestUrl")) {
                            GAME_DOOR_TEST_URL = lineItem[1];
                        } else if (lineItem[0].equals("GameStepUrl")) {
                            GAME_STEP_URL = lineItem[1];
                        } else if (lineItem[0].equals("GameReportErrUrl")) {
                            GAME_REPORT_ERR_URL = lineItem[1];
                        } else if (lineItem[0].equals("GameAgent")) {
                            // Integer.valueOf throws on text such as "two", and the outer catch
                            // then ends the whole load.
                            AGENT = Integer.valueOf(lineItem[1]);
                        } else if (lineItem[0].equals("EnableLogo")) {
                            ENABLE_LOGO = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("EnableHttps")) {
                            ENABLE_HTTPS = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("EnableResTest")) {
                            isEnableResTest = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("EnableLocalCache")) {
                            isEnableLocalCache = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("GameResCdnGetUrl")) {
                            GAME_RES_CDN_GET_URL = lineItem[1];
                        } else if (lineItem[0].equals("HomeCheck")) {
                            isEnableHomeCheck = lineItem[1].equals("1") ? true : false;
                        } else if (lineItem[0].equals("GameFirstJs")) {
                            GAME_FIRST_JS = lineItem[1];
                        } else if (lineItem[0].equals("MaxTaskCnt")) {
                            MAX_TASK_COUNT = Integer.valueOf(lineItem[1]);
                        } else if (lineItem[0].equals("versionDate")) {
                            versionDate = Integer.valueOf(lineItem[1]);
                        } else {
                            // A line that starts with '=' has an empty key and is dropped.
                            if (lineItem[0].equals("")) {
                                continue;
                            }
                            settingMap.put(lineItem[0], lineItem[1]);
                        }

                        // Prints key and value run together, e.g. "GameAgent5".
                        System.out.println(lineItem[0] + lineItem[1]);
                    }
                }
                in.close();

                /**
                 * Step: 1. 检查配置
                 */
                if (!checkConfig()) {
                    MyLogger.e("config.ini配置错误，请检查配置！！！");
                    // Ends the process when the config fails the check, so loadConfig does not
                    // return in that case.
                    System.exit(0);
                }

                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Returns null for a key that was missing from config.ini or that went to a dedicated field.
     */
    public static String getSetting(String key) {
        return settingMap.get(key);
    }
}
