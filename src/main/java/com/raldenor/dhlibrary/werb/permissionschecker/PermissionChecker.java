package com.raldenor.dhlibrary.werb.permissionschecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ixbevex.hero.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查：记下缺少的权限并申请；用户拒绝过时弹出说明对话框（标题/内容），可去应用设置页授权（requestCode 0）或退出
 */
public class PermissionChecker {
    private static final int REQUEST_CODE = 0;
    private final Activity activity;
    private String title;
    private String message;
    private String[] lackPermissions = new String[0];
    private AlertDialog dialog;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Records the missing permissions for requestPermissions and replaces any earlier list. If all
     * are granted, the list is empty and the result is false.
     */
    public boolean isLackPermissions(String[] permissions) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        lackPermissions = lack.toArray(new String[0]);
        return lackPermissions.length > 0;
    }

    /**
     * Must follow isLackPermissions, which fills the list asked for. If any missing permission was
     * denied before (a rationale is due), the dialog shows instead of the system request.
     */
    public void requestPermissions() {
        for (String permission : lackPermissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showDialog();
                return;
            }
        }
        ActivityCompat.requestPermissions(activity, lackPermissions, REQUEST_CODE);
    }

    private void showDialog() {
        // The dialog is built only once, so a title or message set after the first show does not
        // change it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.check_info_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + activity.getPackageName()));
                            // The result comes back to the activity with request code 0, the same
                            // code the permission request uses.
                            activity.startActivityForResult(intent, REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(R.string.check_info_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            activity.finish();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
