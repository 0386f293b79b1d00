package com.raldenor.dhlibrary.dh.autoupdateversion;

import android.content.DialogInterface;

/**
 * APK更新提示：询问是否更新，显示下载进度，下载完成后安装；拒绝更新则结束更新流程（退出应用）
 */
public class UpdateCallback {

    public void checkUpdateCompleted(boolean hasUpdate, String msg) {
        // Without an update the flow ends as no-update. With one, the only choices are updating or
        // exiting.
        if (!hasUpdate) {
            AutoUpdateAPK.onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_NOUPDATE);
            return;
        }
        DialogHelper.Confirm(AutoUpdateAPK.getInstance().getContext(), "版本更新", msg, "立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogHelper.ShowTip("正在下载更新...");
                AutoUpdateAPK.getInstance().downloadAPK();
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining ends the update flow with the forced-exit result.
                AutoUpdateAPK.onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_FORCE_EXIT);
            }
        });
    }

    public void downloadProgressChanged(int percent) {
        DialogHelper.ShowTip("正在下载更新: " + percent + "%");
    }

    public void downloadCompleted(boolean success, String err) {
        if (success) {
            AutoUpdateAPK.getInstance().updateAPK();
        } else {
            // A failed download shows the error and leaves the tip up; nothing here retries.
            DialogHelper.ShowTip("更新失败:" + err);
        }
    }

    public void downloadCanceled() {
        DialogHelper.HideTip();
    }
}
