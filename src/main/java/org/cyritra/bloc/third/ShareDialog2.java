/*
 * Presents a grid of share targets and routes the chosen one to its channel. On the first show,
 * channels are built through ThirdFactory, one per ShareType that has a channel class, and their
 * items are filtered down to the allowed ids. When zero or one item remains, show skips the grid:
 * zero falls back to the system share, and one is used directly. The chosen channel waits in
 * pendingThird until handleIntent or handleActivityResult forwards the platform's reply to it and
 * clears it. releaseThirds frees every channel created here.
 */
package org.cyritra.bloc.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyritra.bloc.R;
import org.cyritra.bloc.third.domain.ShareContent;
import org.cyritra.bloc.third.domain.ShareItem;
import org.cyritra.bloc.third.interfaces.OnShareListener;
import org.cyritra.bloc.usercenter.util.AppUtils;
import org.cyritra.bloc.utils.ResUtils;

public class ShareDialog2 extends Dialog {
    private Activity activity; // 上下文
    private Map<String, Object> config; // 配置文件
    /**
     * Ids of the ShareItem entries that may appear; the constructor replaces this default list
     * with the caller's list.
     */
    private List<Integer> allowedTypes = new ArrayList<Integer>();
    /**
     * Every channel created in loadShareItems, including those whose items were filtered out, kept
     * so releaseThirds can release all of them.
     */
    private ArrayList<ShareChannel> thirdList = new ArrayList<ShareChannel>();
    /**
     * Null until the first show. After that it holds the filtered items and is never rebuilt, so
     * later changes to the allowed list have no effect.
     */
    private ArrayList<ShareItem> shareItems;
    private GridView gridView;
    private ImageView cancelButton;

    /**
     * Channel the user picked, waiting for the platform's reply. It is set by show or by the item
     * click listener and cleared after one forwarded reply.
     */
    BaseThird pendingThird;
    ShareAdapter adapter;
    ShareContent content;
    OnShareListener listener;

    /**
     * When set, a picked channel is handed to this listener instead of starting the share.
     */
    ShareSelectListener selectListener;

    public ShareDialog2(Activity activity, Map<String, Object> config, List<Integer> allowedTypes) {
        super(activity);
        this.activity = activity;
        this.config = config;
        this.allowedTypes = allowedTypes;

        initView();
    }

    /**
     * Window flags and the no-title feature are set before setContentView, because Android
     * requires requestFeature to come before content is added.
     */
    private void initView() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable( 0x00000000 ) );
        setCancelable(true);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(ResUtils.id(activity, R.layout.usercenter_sdk_share_dialog_view), null);

        gridView = (GridView) contentView.findViewById(ResUtils.id(activity, R.id.gridView));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));

        cancelButton = (ImageView)contentView.findViewById(ResUtils.id(activity, R.id.txt_cancel));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        setContentView(contentView);
    }

    /**
     * Creates one channel per ShareType whose channel class is set, collects all their items, then
     * keeps only those whose id is in allowedTypes, in their original order. Example: channels
     * offering ids 1 and 2 with allowedTypes [2] leave one item, so the grid gets one column.
     */
    private void loadShareItems() {
        shareItems = new ArrayList<ShareItem>();
        for (ShareType shareType : ShareType.values()) {
            if (shareType.getThirdClass() != null) {
                ShareChannel third = ThirdFactory.createThird(activity, shareType, config, null, null, null, null, null, null);
                shareItems.addAll(third.getShareItems());
                thirdList.add(third);
            }
        }

        ArrayList<ShareItem> filterItems = new ArrayList<ShareItem>();
        for (int i = 0; i < shareItems.size(); i++) {
            ShareItem shareItem = shareItems.get(i);
            if (allowedTypes.contains(shareItem.getId())) {
                filterItems.add(shareItem);
            }
        }
        shareItems = filterItems;

        adapter = new ShareAdapter(shareItems);
        // One column per item lays every target out in a single row.
        gridView.setNumColumns(shareItems.size());
        gridView.setAdapter(adapter);
    }

    public ShareDialog2 setSelectListener(ShareSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * 释放第三方
     */
    public void releaseThirds() {
        for (ShareChannel third : thirdList) {
            third.release();
        }
    }

    /**
     * 处理从新打开APP。
     * @param data
     */
    public void handleIntent(Intent data) {
        // Forwards the reply once and drops the reference, so a second intent reaches no channel.
        if (pendingThird != null) {
            pendingThird.handleIntent(data);
            pendingThird = null;
        }
    }

    /**
     * Content and listener are stored before show, because show and the click listener read them
     * from these fields.
     */
    public void share(ShareContent content, OnShareListener listener) {
        this.content = content;
        this.listener = listener;
        show();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;

        // Returns true only when a pending channel received the result. Any request code is passed
        // on to that channel.
        if (pendingThird != null) {
            pendingThird.onActivityResult(requestCode, resultCode, data);
            pendingThird = null;
            result = true;
        }

        return result;
    }

    @Override
    public void show() {
        // Items are built on the first call only.
        if (shareItems == null) {
            loadShareItems();
        }

        // With no item left, non-null content goes to the system share instead of showing the
        // dialog. Without content, the dialog is cancelled.
        if (shareItems.isEmpty()) {
            if (content != null) {
                // Without an image path the system share gets text only.
                AppUtils.shareContent(activity, "", content.getTitle(), content.getText(), content.getImagePath() == null ? null : new File(content.getImagePath()));
            }else {
                cancel();
                Log.d("ShareDialog", "shareExps isEmpty and ShareContent is NULL!");
            }
        } else if (shareItems.size() == 1) {
            ShareItem shareItem = shareItems.get(0);
            pendingThird = (BaseThird) shareItem.getPlatform();
            pendingThird.setShareType(shareItem.getId());
            if (selectListener != null) {
                selectListener.onShareSelected(pendingThird, 0);
            }else {
                if (content != null) {
                    pendingThird.share(content, listener);
                }
            }
            return;
        } else {
            super.show();
        }
        // Stretches the window to full screen after it is shown; the empty-items path also reaches
        // this line.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static interface ShareSelectListener {
        void onShareSelected(BaseThird third, int index);
    }

    /**
     * Binds ShareItem icons and labels into grid cells, reusing recycled cells through the
     * ViewHolder kept in each cell's tag.
     */
    class ShareAdapter extends BaseAdapter {
        ArrayList<ShareItem> items;

        class ViewHolder {
            ImageView icon;
            TextView name;
        }

        public ShareAdapter(ArrayList<ShareItem> items) {
            this.items = items;
        }

        public ShareItem getShareItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getShareItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and its views are looked up once. A recycled cell gets its
            // holder back from the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                convertView = inflater.inflate(ResUtils.id(activity, R.layout.usercenter_sdk_share_dialog_grid_item), null);
                holder = new ViewHolder();
                convertView.setTag(holder);

                holder.icon = (ImageView) convertView.findViewById(ResUtils.id(activity, R.id.img_icon));
                holder.name = (TextView) convertView.findViewById(ResUtils.id(activity, R.id.txt_name));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareItem shareItem = getShareItem(position);
            holder.icon.setImageDrawable(shareItem.getIcon());
            holder.name.setText(shareItem.getLabel());

            return convertView;
        }

    }
}
