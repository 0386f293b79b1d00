/*
 * Runnable that shows a real-name registration notice on the notice activity; the negative button
 * switches account through SwitchAccountListener and the positive one dismisses.
 */
package com.torsato.agreement;

class RealNameDialogTask implements Runnable {
    final NoticeActivity owner;

    RealNameDialogTask(NoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new DialogBuilder(owner.activity)
                .setTitle("温馨提示")
                .setMessage("根据国家相关规定，请完成实名注册。")
                .setNegativeButton("切换账号", new SwitchAccountListener(this))
                .setPositiveButton("完成登记", new DismissClickListener(this))
                .show();
    }
}
