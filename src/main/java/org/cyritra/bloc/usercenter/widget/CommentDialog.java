/*
 * Shows one shared comment input dialog that keeps a draft for each target. Callers set the target
 * name and id, then call show. Dismissing saves the trimmed text, moves the current name and id
 * into saved copies and clears the current ones. The next show restores the draft only if the
 * newly set name and id match the saved ones. Sending goes through SendClickListener, which hands
 * name, id and text to the callback and clears all fields; a tap on the root goes through
 * RootClickListener, which dismisses.
 */
package org.cyritra.bloc.usercenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

public class CommentDialog extends Dialog {

    public interface CommentCallback{
        void onComment(String name, String id, String content);
    }

    /**
     * The dialog is held in a static field and stays bound to the Activity passed when it was
     * first built. Later getInstance calls ignore their argument until clearInstance resets the
     * field.
     */
    private static CommentDialog instance;

    Activity activity;
    EditText editText;
    String tagName;
    String tagId;

    private FrameLayout root;
    private TextView sendView;
    private String inputText;
    private String savedTagName;
    private String savedTagId;
    CommentCallback callback;

    public static CommentDialog getInstance(Activity context) {
        if (instance == null) {
            synchronized (CommentDialog.class) {
                if (instance == null) {
                    instance = new CommentDialog(context);
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private CommentDialog(Activity context) {
        super(context);
        activity = context;
        initWindow();
    }

    private void initWindow(){
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must run before setContentView below, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(0));
        this.setCancelable(true);
        // The back key cancels the dialog but touches outside it do not. The full-screen root
        // takes those taps instead and dismisses through RootClickListener.
        this.setCanceledOnTouchOutside(false);

        setContentView(ResUtils.id(activity, R.layout.usercenter_sdk_comment_layout));
        initViews();
    }

    private void initViews(){
        root = (FrameLayout) findViewById(ResUtils.id(activity, R.id.root));
        root.setOnClickListener(new RootClickListener(this));

        editText = (EditText) findViewById(ResUtils.id(activity, R.id.usercenter_sdk_comment_edit));
        sendView = (TextView) findViewById(ResUtils.id(activity, R.id.usercenter_sdk_comment_send));
        sendView.setOnClickListener(new SendClickListener(this));
    }

    private void saveInput(){
        inputText = editText.getText().toString().trim();
        savedTagName = tagName;
        savedTagId = tagId;
        // Because the current tags are cleared here, callers must set the name and id again before
        // each show for a draft to come back.
        tagName = null;
        tagId = null;
    }

    public CommentDialog setTagName(String name){
        this.tagName = name;
        return this;
    }

    public CommentDialog setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    public CommentDialog setCallback(CommentCallback callback){
        this.callback = callback;
        return this;
    }

    public void clearFields() {
        inputText = null;
        savedTagName = null;
        savedTagId = null;
        tagName = null;
        tagId = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // saveInput runs after every dismiss, including the one a back-key cancel leads to, so
        // whatever text is typed at that moment becomes the draft.
        saveInput();
    }

    @Override
    public void show() {
        super.show();
        this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // restore the draft text only when reopened for the same tag
        if(StringUtils.isEmpty(savedTagName) || !savedTagName.equals(tagName)
                || StringUtils.isEmpty(savedTagId) || !savedTagId.equals(tagId) || StringUtils.isEmpty(inputText)){
            editText.setText("");
        } else {
            editText.setText(inputText);
        }

    }

}
