/*
 * Portrait post editor with title and content fields and buttons for image, video, emoji, location
 * and rotation. The image and video buttons are hidden when the constructor flags forbid them. An
 * image pick goes through PhotoPicker; when the host forwards the result to onActivityResult, the
 * first picked image is decoded at reduced size and inserted into the content as an image span at
 * the cursor. Rotation asks the PostCallback for landscape unless content is present. The emoji
 * branch does nothing, and the location branches only show toasts.
 */
package org.cyritra.bloc.usercenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.PostCallback;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.photo.PhotoPicker;
import org.cyritra.photo.activity.ThumbSelectActivity;
import org.cyritra.photo.bean.PhotoBean;

public class PostPortraitView extends FrameLayout implements View.OnClickListener, ActivityHandler {

    /** 图片选择 */
    private ImageView imageButton;
    /** 视频选择 */
    private ImageView videoButton;
    /** 表情选择 */
    private ImageView emojiButton;
    /** 屏幕旋转动态 */
    private TextView rotateButton;
    /**标题输入框 */
    private EditText titleEdit;
    /** 内容输入框 */
    private EditText contentEdit;
    /** 地址显示 */
    private TextView locationText;
    /** 地址删除 */
    private ImageView locationDelButton;
    /** 返回 */
    private ImageView backButton;

    private Activity activity;
    private PostCallback callback;

    private boolean enabled = false;

    /** 是否允许选择视频 */
    private boolean videoAllowed = false;
    /** 是否允许选择图片 */
    private boolean imageAllowed = false;

    public PostPortraitView(Activity activity, boolean allowVideo, boolean allowImage, PostCallback listener) {
        super(activity);
        this.activity = activity;
        callback = listener;
        imageAllowed = allowImage;
        videoAllowed = allowVideo;

        initView();
    }

    /**
     * Leaves activity null and builds no content; only the four-argument constructor calls
     * initView.
     */
    public PostPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void insertImage(String imagePath){
        try{
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            // A sample size of 3 asks the decoder for a subsampled bitmap, so a large photo takes
            // only a fraction of its full-size memory in the text.
            opt.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);

            ImageSpan imageSpan = new ImageSpan(activity, bitmap);
            // The span covers these three characters, so the text holds pic where the image shows,
            // and getText() returns it.
            String placeholder = "pic";
            SpannableString spannableString = new SpannableString(placeholder);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the image outside the
            // span.
            spannableString.setSpan(imageSpan, 0, placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int editCursorIndex = contentEdit.getSelectionStart();
            Editable editableText = contentEdit.getEditableText();
            // With no cursor (a negative index) or the cursor at the end, the image is appended;
            // otherwise it goes in at the cursor, so "hello world" with the cursor at 5 becomes
            // "hellopic world".
            if (editCursorIndex < 0 || editCursorIndex >= editableText.length()) {
                editableText.append(spannableString);
            } else {
                editableText.insert(editCursorIndex, spannableString);
            }

            System.out.println("插入的图片："+spannableString.toString());
        }catch (Exception e){
            // Any failure is printed and swallowed, so an unreadable file leaves the editor
            // usable.
            e.printStackTrace();
        }
    }

    private void initView() {
        View v = LayoutInflater.from(activity).inflate(ResUtils.id(activity, R.layout.bloc_post_portrait), this, false);
        addView(v);

        rotateButton = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_rotate));
        rotateButton.setOnClickListener(this);
        emojiButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_emoji));
        emojiButton.setOnClickListener(this);
        imageButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_image));
        // Hidden buttons still get the click listener; GONE alone keeps them from being tapped.
        if(!imageAllowed) {
            // 不允许选择图片，隐藏
            imageButton.setVisibility(View.GONE);
        }
        imageButton.setOnClickListener(this);
        videoButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_video));
        if(!videoAllowed) {
            // 不允许选择视频，隐藏
            videoButton.setVisibility(View.GONE);
        }
        videoButton.setOnClickListener(this);
        locationText = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_location));
        locationText.setOnClickListener(this);
        locationDelButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_location_del));
        locationDelButton.setOnClickListener(this);

        titleEdit = (EditText) v.findViewById(ResUtils.id(activity, R.id.post_title));
        contentEdit = (EditText) v.findViewById(ResUtils.id(activity, R.id.post_content));

        backButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_back));
        backButton.setOnClickListener(this);
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 matches the request code passed to PhotoPicker.pick in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            List<PhotoBean> images = (List<PhotoBean>) data.getSerializableExtra("list");
            // Only the first picked image is inserted; an empty list changes nothing.
            if (images != null && images.size() != 0) {
                insertImage(images.get(0).path);
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResUtils.id(activity, R.id.post_rotate)) { // 切换横竖屏
            // Only the trimmed content is checked and the title is ignored; an inserted image
            // counts because its placeholder text is in the content.
            if (!StringUtils.isEmpty(contentEdit.getEditableText().toString().trim())) {
                Toast.makeText(activity, "已有内容，不支横屏显示", Toast.LENGTH_SHORT).show();
            } else if (callback != null) {
                callback.onOrientationChange(Configuration.ORIENTATION_LANDSCAPE);
            }

        } else if (id == ResUtils.id(activity, R.id.post_emoji)) { // 表情选择

        } else if (id == ResUtils.id(activity, R.id.post_image)) { // 图片选择
            // The pick result reaches onActivityResult only if the host forwards it.
            PhotoPicker.pick(activity, 10001);
        } else if (id == ResUtils.id(activity, R.id.post_video)) { // 视频选择
            // Started with startActivity rather than for a result, so no video choice comes back
            // to this view.
            activity.startActivity(new Intent(activity, ThumbSelectActivity.class));
        } else if (id == ResUtils.id(activity, R.id.post_back)) { // 返回
            // Back is handled by the activity, not reported through PostCallback.
            activity.onBackPressed();
        } else if (id == ResUtils.id(activity, R.id.post_location)) { // 定位

            Toast.makeText(activity, "定位中...", Toast.LENGTH_SHORT).show();
        } else if (id == ResUtils.id(activity, R.id.post_location_del)) { // 删除定位

            Toast.makeText(activity, "删除定位", Toast.LENGTH_SHORT).show();
        }
    }
}
