/*
 * Shows the recorded calls from ImpRecorder in a centered, transparent, untitled dialog, with a
 * colored status on each row and a text area for the details of the tapped row. The constructor
 * sets up the window and builds the views immediately, so the list reflects the records at
 * construction time, not at show time. Each row gets an ApiItemClickListener that writes into
 * infoText, which is why that field is package-visible. The size is applied only in show(), as 70%
 * of the screen in each direction.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.model.ConfigItem;
import org.cyritra.bloc.utils.ImpRecorder;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class HeroImpDialog extends Dialog {
    /**
     * Screen metrics captured once at construction; getDialogWidth and getDialogHeight scale them.
     */
    private final DisplayMetrics metrics;
    private RecyclerView recyclerView;
    private Activity activity;
    TextView infoText;
    public HeroImpDialog(Activity context) {
        super(context);
        metrics = context.getResources().getDisplayMetrics();

        activity =context;
        initWindow();
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // requestWindowFeature must run before setContentView, which initViews calls next; calling
        // it after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(true);
        // Goes through the overridable hook, so a subclass can change outside-touch behaviour; the
        // default is true.
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        initViews();

    }

    private void initViews() {
        // Layout and view ids are resolved through ResUtils.id before use, and the inflated view
        // gets no parent.
        View view = LayoutInflater.from(activity).inflate(ResUtils.id(activity, R.layout.bloc_hero_imp_info_dialog), null);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(ResUtils.id(activity, R.id.hero_imp_info_recyclerview));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.HORIZONTAL, 1, Color.GRAY));
        infoText = (TextView) view.findViewById(ResUtils.id(activity, R.id.hero_imp_info_tex));
        // The adapter takes this list as it is now, so records added later do not appear while
        // this dialog exists.
        ArrayList<ConfigItem> configItems =ImpRecorder.getInstance(activity).getRecords();
        HeroListAdapter heroListAdapter = new HeroListAdapter(ResUtils.id(activity, R.layout.bloc_hero_info_list_item),configItems);
        recyclerView.setAdapter(heroListAdapter);


    }

    class HeroListAdapter extends BaseQuickAdapter {

        // the owning dialog, used by item click listeners to show details
        final HeroImpDialog dialog = HeroImpDialog.this;

        public HeroListAdapter(int layoutResId, List<ConfigItem> data) {
            super(layoutResId, data);
        }
        /**
         * Status depends on item.value: 1 shows a green normal label, 2 shows a red error label,
         * and any other value shows unknown.
         */
        protected void bindItem(BaseViewHolder holder, ConfigItem item) {
            ((TextView)(holder.getView(R.id.title))).setText(item.label);
            // A new listener is attached on every bind, replacing the one from the row's previous
            // item, so a recycled row opens its current record.
            holder.getView(R.id.root).setOnClickListener(new ApiItemClickListener(this,item));
            if(item.value==1){
                String text ="状态："+"<font color='#66CD00'>正常</font>";
                ((TextView)(holder.getView(R.id.state))).setText(Html.fromHtml(text));
            }else if(item.value==2){
                String text ="状态："+"<font color='#EE0000'>异常</font>";
                ((TextView)(holder.getView(R.id.state))).setText(Html.fromHtml(text));
            }else{
                String text ="状态："+"未知";
                ((TextView)(holder.getView(R.id.state))).setText(Html.fromHtml(text));
            }

        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindItem(baseViewHolder, (ConfigItem) o);
        }
    }
    /**
     * Read once in initWindow; subclasses may override it to place the dialog elsewhere.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
    /**
     * The result is truncated to whole pixels; for example, a 1080-pixel-wide screen gives 756.
     */
    public int getDialogWidth() {
        return (int) (metrics.widthPixels * 0.7);
    }

    public int getDialogHeight() {
        return (int) (metrics.heightPixels * 0.7);
    }

    @Override
    public void show() {
        // The size is set here rather than in initWindow, so every show uses the width and height
        // hooks; for example, a screen 1920 pixels high gives 1344.
        super.show();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setLayout(getDialogWidth(), getDialogHeight());
    }


}
