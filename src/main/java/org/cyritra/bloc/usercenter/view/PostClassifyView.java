/*
 * Overlay that lets the user pick a post topic from a three-column grid. Construction inflates the
 * layout, seeds the talks list with a fixed first entry and starts loading: a progress dialog
 * shows, a token is fetched, and ClassifyTokenCallback appends the fetched topics and hides the
 * dialog. A tap on an item reports its talk through OnClassifyListener.onSelect, and a tap on the
 * root view reports onDismiss; the owner is responsible for removing the overlay.
 */
package org.cyritra.bloc.usercenter.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.widget.SpaceItemDecoration;
import org.cyritra.bloc.usercenter.entry.BbsTalkResult;
import org.cyritra.bloc.utils.CommonUtils;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 帖子分类选择（话题列表）
 */
public class PostClassifyView extends FrameLayout {

    /**
     * Set only by the one-argument constructor; ClassifyTokenCallback reads it for the topic
     * request.
     */
    Context context;

    /**类型弹窗*/
    private RecyclerView recyclerView;

    /**数据**/
    ArrayList<BbsTalkResult.Talk> talks = new ArrayList();

    /**
     * Backed by the talks list, so topics added to talks appear once the adapter is notified.
     */
    ClassifyAdapter adapter;

    /**进度条 */
    private ProgressDialog progressDialog;

    /**分类选择回调*/
    OnClassifyListener classifyListener;

    public PostClassifyView(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    /**
     * This constructor neither stores context nor calls initView, so a view made this way has no
     * content and a null context.
     */
    public PostClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {

        // Inflated with attachToRoot false and added by hand, so the layout root keeps its layout
        // parameters as generated for this FrameLayout.
        View v = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_post_classify), this, false);
        addView(v);

        findViewById(ResUtils.id(context, R.id.root)).setOnClickListener((view)->{
            if (classifyListener != null) {
                classifyListener.onDismiss();
            }
        });

        recyclerView = (EasyRecyclerView) findViewById(ResUtils.id(context, R.id.recyclerview));

        // Three spans laid out vertically, so topics fill rows of three.
        int rowNum = 3;
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(rowNum, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(2, Color.parseColor("#05000000")));

        // 手动于数据前面添加（综合交流）
        BbsTalkResult.Talk floatTalk = new BbsTalkResult.Talk();
        // The fixed entry sits at position 0 before any fetch; ClassifySelectListener treats
        // choosing it as choosing no topic.
        floatTalk.talk_id = String.valueOf(1);
        floatTalk.name = "综合交流";
        talks.add(floatTalk);

        adapter = new ClassifyAdapter(ResUtils.id(context, R.layout.bloc_post_classify_item), talks);
        recyclerView.setAdapter(adapter);

        loadTalks();
    }

    /**
     * 加载话题
     */
    private void loadTalks() {
        showLoading();

        CommonUtils.fetchToken2(context, new ClassifyTokenCallback(this));
    }

    private void showLoading(){
        // A new dialog is made only when none exists or the current one is not showing, so
        // repeated calls do not stack dialogs.
        if(progressDialog == null || !progressDialog.isShowing()){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中");
            progressDialog.show();
        }
    }

    /**
     * Package-private for ClassifyTokenCallback; nulling the field lets the next showLoading build
     * a fresh dialog.
     */
    final void hideLoading() {
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setOnClassifyListener(OnClassifyListener classifyListener) {
        this.classifyListener = classifyListener;
    }

    /**
     * 分类选择监听
     */
    public interface OnClassifyListener {

        /**
         * 点击弹窗外部区域，消失弹窗
         */
        void onDismiss();

        /**
         * 选择分类
         */
        void onSelect(BbsTalkResult.Talk talk);
    }

    /**
     * 分类弹窗数据源适配器
     */
    class ClassifyAdapter extends BaseQuickAdapter<BbsTalkResult.Talk, BaseViewHolder> {

        // 供条目点击监听访问外部分类View
        final PostClassifyView classifyView = PostClassifyView.this;

        public ClassifyAdapter(int layoutResId, List<BbsTalkResult.Talk> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BbsTalkResult.Talk item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, final BbsTalkResult.Talk talk) {
            ((TextView) helper.getView(R.id.textview)).setText(talk.name);
            // A fresh listener is set on each bind, so a recycled row reports the talk it
            // currently shows.
            helper.getConvertView().setOnClickListener(new ClassifyItemClickListener(this, talk));
        }
    }
}
