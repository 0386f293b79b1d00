/*
 * On a grid tap, it dismisses the dialog and makes the tapped item's channel the dialog's
 * pendingThird, with the item id as its share type. If a select listener is set, it gets the
 * channel and the position. Otherwise the share starts directly when the dialog holds content.
 */
package org.cyritra.bloc.third;

import android.view.View;
import android.widget.AdapterView;

import org.cyritra.bloc.third.domain.ShareItem;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog2 dialog;

    ShareItemClickListener(ShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();

        ShareItem shareItem = dialog.adapter.getShareItem(position);
        dialog.pendingThird = (BaseThird) shareItem.getPlatform();
        dialog.pendingThird.setShareType(shareItem.getId());
        if (dialog.selectListener != null) {
            dialog.selectListener.onShareSelected(dialog.pendingThird, position);
        }else {
            if (dialog.content != null) {
                dialog.pendingThird.share(dialog.content, dialog.listener);
            }
        }
    }
}
