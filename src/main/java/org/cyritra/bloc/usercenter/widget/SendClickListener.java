/*
 * Handles the send button. Blank input shows a toast. Otherwise the keyboard is hidden, the
 * callback gets the tag name, tag id and trimmed text, and all fields are cleared.
 */
package org.cyritra.bloc.usercenter.widget;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.StringUtils;

class SendClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    SendClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String content = this.dialog.editText.getText().toString().trim();
        if(StringUtils.isEmpty(content)){
            Toast.makeText(this.dialog.activity, "请输入内容", Toast.LENGTH_SHORT).show();
        }else{
            CommonUtils.hideKeyboard(this.dialog.activity, this.dialog.editText);
            if (this.dialog.callback != null) {
                this.dialog.callback.onComment(this.dialog.tagName, this.dialog.tagId, content);
            }
            // The dialog stays open. With the tags now null, a later dismiss saves an untagged
            // draft, and the next show discards it.
            this.dialog.clearFields();
        }
    }
}
