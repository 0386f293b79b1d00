/*
 * Landscape post editor with title and content fields, an emoji panel, up to six selected images
 * and an optional topic picked in a PostClassifyView overlay. Sending requires non-empty trimmed
 * content. With images it uploads them first through PostUploadCallback; otherwise it fetches a
 * token for PostTokenCallback. Both paths show a non-cancelable progress dialog, which
 * showSendResult hides before it toasts the outcome. Close, cancel, back, rotation and success are
 * reported to the PostCallback given at construction, and picked images return through
 * onActivityResult, which the host forwards as an ActivityHandler.
 */
package org.cyritra.bloc.usercenter.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.PostCallback;
import org.cyritra.bloc.ui.widget.FaceLayout;
import org.cyritra.bloc.usercenter.entry.BbsPostResult;
import org.cyritra.bloc.usercenter.entry.BbsTalkResult;
import org.cyritra.bloc.usercenter.postimage.PostImageAdapter;
import org.cyritra.bloc.utils.BbsApi;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageDisplayUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.photo.bean.PhotoBean;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PostLandView extends FrameLayout implements View.OnClickListener, ActivityHandler {
    private TextView rotateButton;
    private ImageView emojiButton;
    private ImageView imageButton;
    /** 分类选择 */
    private LinearLayout classifyRoot;
    /**
     * Package-private so ClassifySelectListener can show the chosen topic's name.
     */
    TextView classifyText;
    /**标题输入框 */
    private EditText titleEdit;
    /** 内容输入框 */
    private EditText contentEdit;
    private RecyclerView imageList;
    private TextView cancelButton;
    private TextView sendButton;
    private ImageView backButton;
    private ImageView closeButton;
    private FaceLayout faceLayout;

    /**
     * Package-private; PostUploadCallback uses it as the context for its token fetch.
     */
    Activity activity;

    /**
     * Set by send() to the trimmed inputs just before a request starts, so they hold what was sent
     * rather than the live text.
     */
    String titleText;
    String contentText;

    /** 已选图片 */
    private ArrayList<PhotoBean> selectedImages = new ArrayList<>();

    private int pendingIndex = 0;
    /** 发送帖子时加载中进度条 */
    private ProgressDialog progressDialog = null;
    boolean videoAllowed = false;
    /** 是否允许选择图片 */
    private boolean allowImages = false;

    /**
     * Shows selectedImages in the horizontal strip; every change to the list is followed by
     * setImages.
     */
    private PostImageAdapter imageAdapter;

    /** 已选的分类 */
    BbsTalkResult.Talk selectedTalk;

    /** 分类选择View*/
    PostClassifyView classifyView;

    /**
     * Receives close, success and orientation requests; each use is guarded by a null check.
     */
    private PostCallback callback;

    /**
     * The videoAllowed argument is ignored. The field is always set to false.
     */
    public PostLandView(Activity activity, boolean videoAllowed, boolean allowImages, PostCallback listener) {
        super(activity);
        this.activity = activity;
        this.callback = listener;
        this.allowImages = allowImages;
        this.videoAllowed = false;
        // initView runs last because it reads activity and allowImages, which must already be set.
        initView();
    }

    public PostLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the progress dialog, then toasts the outcome: a null result means failure; code 0
     * means success and calls onClose(true); any other code shows result.msg, or the generic
     * failure text when msg is empty.
     */
    void showSendResult(BbsPostResult result) {
        hideProgress();

        if (result == null) {
            Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.bloc_send_failed)), Toast.LENGTH_SHORT).show();
        } else {
            if (result.code == 0) {
                Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.bloc_send_success)), Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onClose(true);
                }
            } else {
                Toast.makeText(activity, StringUtils.isEmpty(result.msg) ? activity.getString(ResUtils.id(activity, R.string.bloc_send_failed)) : result.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initView() {
        ImageDisplayUtils.init(activity);

        // With a null parent, the layout root's layout_ attributes are not applied, and addView
        // then gives it default FrameLayout parameters.
        View v = LayoutInflater.from(activity).inflate(ResUtils.id(activity, R.layout.bloc_post_land), null);
        addView(v);

        rotateButton = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_rotate));
        rotateButton.setOnClickListener(this);
        emojiButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_emoji));
        emojiButton.setOnClickListener(this);
        imageButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.post_image));
        imageButton.setOnClickListener(this);
        if(!allowImages) {
            // 禁止发带图片的动态
            imageButton.setVisibility(GONE);
        }
        classifyRoot = (LinearLayout) v.findViewById(ResUtils.id(activity, R.id.post_classify_root));
        classifyRoot.setOnClickListener(this);
        classifyText = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_classify));
        titleEdit = (EditText) v.findViewById(ResUtils.id(activity, R.id.post_title));
        contentEdit = (EditText) v.findViewById(ResUtils.id(activity, R.id.post_content));

        imageList = (RecyclerView) v.findViewById(ResUtils.id(activity, R.id.post_images));
        imageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The 2 dp spacing is converted to pixels for the current screen density.
        imageList.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, DisplayUtils.dip2px(activity, 2), 0));

        imageAdapter = new PostImageAdapter(ResUtils.id(activity, R.layout.bloc_post_image_item));
        imageList.setAdapter(imageAdapter);

        // Starts the strip with the empty selection; later changes call setImages again.
        imageAdapter.setImages(selectedImages);

        cancelButton = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_cancle));
        cancelButton.setOnClickListener(this);
        sendButton = (TextView) v.findViewById(ResUtils.id(activity, R.id.post_send));
        sendButton.setOnClickListener(this);

        faceLayout = (FaceLayout) v.findViewById(ResUtils.id(activity, R.id.post_face_layout));
        faceLayout.setInputView(contentEdit);

        backButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_back_left));
        backButton.setOnClickListener(this);
        closeButton = (ImageView) v.findViewById(ResUtils.id(activity, R.id.uc_sdk_webviewtool_close_left));
        closeButton.setOnClickListener(this);

        // Starts a token fetch for AuthTokenCallback as soon as the view is built.
        loadTalks();
    }

    /**
     * 发送动态
     */
    private void send() {
        // The title is trimmed and stored but, unlike the content, may be empty.
        titleText = titleEdit.getText().toString().trim();
        contentText = contentEdit.getText().toString().trim();

        // Whitespace-only content counts as empty, so no progress dialog is shown and nothing is
        // sent.
        if (StringUtils.isEmpty(contentText)) {
            Toast.makeText(activity, activity.getString(ResUtils.id(activity, R.string.bloc_post_content_not_null)), Toast.LENGTH_SHORT).show();
            return;
        }

        // With a chosen topic whose talk_id is "12" this gives {"12"}; with no topic, or after
        // picking the fixed first entry, it is null.
        String[] talkIds = selectedTalk == null ? null : new String[] { selectedTalk.talk_id };
        // The image path uploads first, and PostUploadCallback then fetches a token itself, so
        // both paths end up needing a token.
        if (selectedImages.size() > 0) {
            showProgress();
            BbsApi.uploadPictures(activity, selectedImages, new PostUploadCallback(this, talkIds));
        } else {
            // 不带图发送，先获取口令
            showProgress();
            CommonUtils.fetchToken2(activity, new PostTokenCallback(this, talkIds));
        }
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so the back key cannot dismiss it while a request is in flight; only
        // hideProgress removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void hideProgress() {
        // Does nothing when no dialog is open, and nulling the field makes a second call a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 加载话题
     */
    private void loadTalks() {
        CommonUtils.fetchToken2(activity, new AuthTokenCallback(this));
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 20001 is handled; any other result leaves the selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
            // The list under "list" replaces the whole selection rather than adding to it; a
            // missing extra keeps the old selection.
            List<PhotoBean> images = (List<PhotoBean>) data.getSerializableExtra("list");
            if (images != null) {
                selectedImages.clear();
                selectedImages.addAll(images);

                imageAdapter.setImages(selectedImages);
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {

    }

    /**
     * 添加图片
     */
    public void addImage(String filePath) {
        // Null or empty paths are logged and ignored.
        if (StringUtils.isEmpty(filePath)) {
            Log.e("bloc", "Path is empty");
            return;
        }

        // Caps the selection at six: with six images already chosen, a seventh only shows the
        // limit toast.
        if (selectedImages.size() >= 6) {
            Toast.makeText(activity, activity.getResources().getString(ResUtils.id(activity, R.string.bloc_pic_num_limit)), Toast.LENGTH_SHORT).show();
        } else {
            PhotoBean bean = new PhotoBean();
            bean.path = filePath;
            // sign is the 1-based position at insertion: with two images already chosen, the new
            // one gets 3.
            bean.sign = selectedImages.size() + 1;
            selectedImages.add(bean);
            imageAdapter.setImages(selectedImages);
        }
    }

    /**
     * 判断当前正在输入内容（文本或图片）
     *
     * @return {@code true}有内容，反之则{@code false}
     */
    public boolean hasContent() {
        // Trimmed content or at least one image counts as content; the title alone does not.
        return !StringUtils.isEmpty(contentEdit.getText().toString().trim()) || selectedImages.size() > 0;
    }

    /**
     * 关闭发帖分类选择弹窗，不做任何操作
     *
     * @return {@code true}表示下弹出过分类选择，反之则{@code false}
     */
    public boolean removeClassifyView() {
        // Removes the overlay without selecting anything; it returns true only when an overlay was
        // open, so two calls in a row return true, then false.
        boolean removed = false;
        if (classifyView != null) {
            removeView(classifyView);
            classifyView = null;
            removed = true;
        }
        return removed;
    }

    /**
     * 获取已选图片数量
     *
     * @return 已选图片数量
     */
    public int getImageCount() {
        return selectedImages.size();
    }

    @Override
    public void onClick(View v) {
        // ResUtils.id returns runtime values, so the branches compare them with an if-chain; a
        // switch would need constant cases.
        int id = v.getId();

        if (id == ResUtils.id(activity, R.id.post_rotate)) { // 切换横竖屏
            // Rotation is refused while any image is selected or the trimmed content is non-empty;
            // the title is not checked.
            if (selectedImages.size() > 0 || !StringUtils.isEmpty(contentEdit.getEditableText().toString().trim())) {
                Toast.makeText(activity, activity.getResources().getString(ResUtils.id(activity, R.string.bloc_has_content)), Toast.LENGTH_SHORT).show();
            } else if (callback != null) {
                // Asks the owner for portrait orientation; this view changes nothing itself.
                callback.onOrientationChange(Configuration.ORIENTATION_PORTRAIT);
            }

        } else if (id == ResUtils.id(activity, R.id.post_emoji)) { // 表情切换
            // Toggles the face panel; any state other than GONE, including INVISIBLE, hides it.
            if (faceLayout.getVisibility() == GONE) {
                faceLayout.setVisibility(VISIBLE);
            } else {
                faceLayout.setVisibility(GONE);
            }
        } else if (id == ResUtils.id(activity, R.id.post_image)) { // 添加图片
            // The same six-image cap as addImage, checked before the picker is opened.
            if (selectedImages.size() >= 6) {
                Toast.makeText(activity, activity.getResources().getString(ResUtils.id(activity, R.string.bloc_pic_num_limit)), Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle b = new Bundle();
            // The current selection is passed under "images" as a Serializable, which the
            // ArrayList field satisfies.
            b.putSerializable("images", selectedImages);
            BlocActivity.launchWithExtras(activity, 7, b);
        } else if (id == ResUtils.id(activity, R.id.post_location)) { // 定位

        } else if (id == ResUtils.id(activity, R.id.post_location_del)) { // 删除定位

        } else if (id == ResUtils.id(activity, R.id.uc_sdk_webviewtool_back_left)
                || id == ResUtils.id(activity, R.id.uc_sdk_webviewtool_close_left)) { // 关闭发表
            // The back and close icons share one branch and, like cancel below, report
            // onClose(false).
            if (callback != null) {
                callback.onClose(false);
            }
        } else if (id == ResUtils.id(activity, R.id.post_cancle)) { // 关闭发表
            if (callback != null) {
                callback.onClose(false);
            }
        } else if (id == ResUtils.id(activity, R.id.post_send)) { // 发送
            send();
        } else if (id == ResUtils.id(activity, R.id.post_classify_root)) { // 分类选择
            // Each tap builds a new overlay, which starts its own topic load; the field keeps only
            // the latest one, for ClassifySelectListener and removeClassifyView to remove.
            classifyView = new PostClassifyView(activity);
            classifyView.setOnClassifyListener(new ClassifySelectListener(this));
            addView(classifyView);
        }
    }
}
