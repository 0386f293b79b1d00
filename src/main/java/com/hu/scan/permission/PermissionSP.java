/*
 * Persists per-permission refusal flags as one JSON object stored under a single key in a private
 * shared-preferences file. savePermissionState reads the current JSON, sets the named permission
 * to the given boolean and writes the whole object back. isSpecificPermissionRefuse parses the
 * same string and looks the name up.
 */
package com.hu.scan.permission;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Description: 存储权限状态
 */
public class PermissionSP {
    private static final String PERMISSION_STATE_SP = "permission_state_sp";
    private static final String PERMISSION_STATE = "permission_state";

    /**
     * 储存指定权限的拒绝状态
     * @param context context
     */
    public static void savePermissionState(final Context context, final String permissionName, final boolean isRefuse){
        try{
            SharedPreferences sp = context.getSharedPreferences(PERMISSION_STATE_SP, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // An empty stored string starts a new object; otherwise existing entries are kept and
            // only permissionName is overwritten, e.g. {"a":true} saved with ("b", false) becomes
            // {"a":true,"b":false}. Malformed stored JSON throws, and the save is skipped.
            JSONObject jsonObject = TextUtils.isEmpty(getPermissionState(context)) ? new JSONObject() : new JSONObject(getPermissionState(context));
            jsonObject.put(permissionName,isRefuse);
            editor.putString(PERMISSION_STATE,jsonObject.toString());
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取权限状态
     * @param context context
     * @return permission_state
     */
    private static String getPermissionState(final Context context){
        SharedPreferences sp = context.getSharedPreferences(PERMISSION_STATE_SP, Context.MODE_PRIVATE);
        return sp.getString(PERMISSION_STATE,"");
    }

    /**
     * 判断指定权限是否被拒绝
     * @param context context
     * @param permissionName 指定的权限
     * @return 是否被拒绝
     */
    public static boolean isSpecificPermissionRefuse(Context context, String permissionName){
        // Stays false when nothing is stored, the name is absent, or the stored JSON cannot be
        // parsed.
        boolean isRefuse = false;
        try{
            String jsonStr = getPermissionState(context);
            JSONObject jsonObject;
            if (!TextUtils.isEmpty(jsonStr)){
                jsonObject = new JSONObject(jsonStr);
                isRefuse = jsonObject.optBoolean(permissionName,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isRefuse;
    }
}
