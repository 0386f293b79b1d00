/*
 * Keeps in-memory, process-wide tallies of what the game called on the sample channel and turns
 * them into a text report. put groups timestamped records by action name, putToLifeCycleHistory
 * notes lifecycle method names, and checkCallHistory compares these stores, plus the listeners
 * currently set on TorsaTo, against fixed lists of required names. No method here resets the
 * static stores, so a report covers every call since the class loaded.
 */
package com.torsato.channel.sample.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torsato.TorsaTo;
import com.torsato.error.ErrorUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryUtils {

    /**
     * One call event; action is the grouping key and content is free text such as a role dump.
     */
    public static class Record {
        public String action;
        public long timestamp;
        public String content;

        public Record(String action, long timestamp, String content) {
            this.action = action;
            this.timestamp = timestamp;
            this.content = content;
        }
    }

    /**
     * Insertion order keeps actions in the order they were first recorded; put keeps each list
     * newest first.
     */
    private static Map<String, List<Record>> records = new LinkedHashMap<String, List<Record>>();

    private static List<String> lifeCycleCalls = new ArrayList<String>();

    private static List<String> listenerCalls = new ArrayList<String>();

    private HistoryUtils() {

    }

    public static void put(Record record) {
        if (records.containsKey(record.action)) {
            records.get(record.action).add(0, record);
        } else {
            List<Record> li = new ArrayList<Record>();
            li.add(record);
            records.put(record.action, li);
        }
    }

    /**
     * Returns null for an unrecorded action, otherwise the stored list itself, so changes made by
     * the caller alter the history.
     */
    public static List<Record> get(String action) {
        return records.get(action);
    }

    public static Map<String, List<Record>> getAll() {
        return records;
    }

    public static void putToLifeCycleHistory(String methodName) {
        // Duplicates are dropped, so this records which lifecycle methods ran, not how often.
        if (!lifeCycleCalls.contains(methodName)) {
            lifeCycleCalls.add(methodName);
        }
    }

    public static List<String> getCalledLifeCycle() {
        return lifeCycleCalls;
    }

    public static List<String> getCalledListener() {
        return listenerCalls;
    }

    /**
     * Adds a name for each listener currently non-null on TorsaTo; it runs on every
     * checkCallHistory call without clearing, so names may repeat, which the contains checks below
     * tolerate.
     */
    private static void recordCalledListeners() {
        if (TorsaTo.getInstance().getInitListener() != null) {
            listenerCalls.add("setInitListener");
        }
        if (TorsaTo.getInstance().getLoginListener() != null) {
            listenerCalls.add("setLoginListener");
        }
        if (TorsaTo.getInstance().getSwitchAccountListener() != null) {
            listenerCalls.add("setSwitchAccountListener");
        }
        if (TorsaTo.getInstance().getLogoutListener() != null) {
            listenerCalls.add("setLogoutListener");
        }
        if (TorsaTo.getInstance().getExitListener() != null) {
            listenerCalls.add("setExitListener");
        }
        if (TorsaTo.getInstance().getKickListener() != null) {
            listenerCalls.add("setKickListener");
        }
    }


    public static String checkCallHistory(Activity activity) {
        String checkResult = "";

        // 检查启动Activity类名
        String launchActivityName = "";
        try {
            // The launch check needs com.torsato.SdkSplashActivity to be loadable; if it or the
            // launcher class is missing, the exception is printed and the check skipped, as it is
            // for an empty launcher name. Otherwise the launcher must be that class or a subclass.
            Class<?> sdkSplashActivity = Class.forName("com.torsato.SdkSplashActivity");
            launchActivityName = getLaunchActivityName(activity);
            if (!TextUtils.isEmpty(launchActivityName) && !sdkSplashActivity.isAssignableFrom(Class.forName(launchActivityName))) {
                checkResult += "游戏启动页面未按照说明文档接入;\n";
            }
        } catch (ClassNotFoundException e) {
            ErrorUtils.printExceptionInfo(e);
        }

        // With no records at all, only this line is added; the interface, lifecycle and listener
        // checks need at least one record.
        if (records.isEmpty() == true) {
            checkResult += "没有调用任何接口。\n";
        } else {
            List<String> mustCallList = new ArrayList<String>();
            // 检查必接接口
            String[] methodNames = {"init", "login", "enterGame", "createNewRole", "roleLevelUp", "logout", "exit"};
            for (int i = 0; i < methodNames.length; i++) {
                if (!records.containsKey(methodNames[i])) {
                    mustCallList.add(methodNames[i]);
                }
            }

            // 检查生命周期接口
            if (lifeCycleCalls.isEmpty() == true) {
                mustCallList.add("所有生命周期接口");
            } else {
                String[] lifecycleMethodNames = {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart"};
                //"恢复"：onRestart、"暂停"：onPause、"激活"：onResume、"启动"：onStart、"停止"：onStop、"释放"：onDestroy、"完成"：onCreate
                for (int i = 0; i < lifecycleMethodNames.length; i++) {
                    if (!lifeCycleCalls.contains(lifecycleMethodNames[i])) {
                        mustCallList.add(lifecycleMethodNames[i]);
                    }
                }
            }

            // Example: records for login and logout only, with lifecycle calls onCreate and
            // onResume, yield [init, enterGame, createNewRole, roleLevelUp, exit, onStart,
            // onPause, onStop, onRestart]; onDestroy is never required.
            if (!mustCallList.isEmpty() == true) {
                checkResult += "未调用的必接接口有:" +  mustCallList.toString() + "\n";
            }

            // A fresh list, so listener gaps are reported on their own line, apart from the
            // interface gaps.
            mustCallList = new ArrayList<>();
            //检查必接监听
            recordCalledListeners();
            String[] listeners = {"setInitListener", "setLoginListener", "setSwitchAccountListener", "setLogoutListener", "setExitListener", "setKickListener"};
            for (int i = 0; i < listeners.length; i++) {
                if (!listenerCalls.contains(listeners[i])) {
                    mustCallList.add(listeners[i]);
                }
            }
            if (!mustCallList.isEmpty() == true) {
                checkResult += "未接入的必接监听器有:" +  mustCallList.toString() + "\n";
            }
        }


        // An empty string means every check passed.
        return checkResult;
    }

    private static String getLaunchActivityName(Context mContext) {
        String packageName = mContext.getPackageName();
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives an empty name, which makes the caller skip the
        // launch check.
        return (launchIntent == null) ? "" : launchIntent.getComponent().getClassName();
    }

}
