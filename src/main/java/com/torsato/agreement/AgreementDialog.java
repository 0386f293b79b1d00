/*
 * Builds the consent panel shown before play: a scrollable text naming the user, privacy, child
 * and optional SDK agreements, a row of permission cards, and reject and agree buttons. bindParams
 * supplies the host activity, the callback and the protocol config. createContentView builds the
 * cards and the text view, and setupContent fills the text, linking each title to a span that
 * opens it in WebPageDialog. The button listeners and spans read this dialog's fields, and show
 * enlarges the cached size by orientation.
 */
package com.torsato.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torsato.bean.ProductInfo;
import com.torsato.core.AppUtils;
import com.torsato.core.ResourceUtils;
import com.torsato.listener.CompletionCallback;
import com.torsato.widget.FancyButton;
import com.torsato.widget.HorizontalCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementDialog extends ActionPanel {
    /**
     * Titles and URLs start empty and are filled by setupContent from the config; the span classes
     * read them at tap time.
     */
    String privacyPolicyName = "";
    String privacyPolicyUrl = "";
    String userAgreementName = "";
    String userAgreementUrl = "";
    String childAgreementName = "";
    String childAgreementUrl = "";
    String sdkAgreementName = "";
    String sdkAgreementUrl = "";
    /**
     * Host activity from the pdg_activity param; spans and RejectClickListener show their dialogs
     * on it, and ExitClickListener finishes it.
     */
    Activity activity;
    /**
     * Callback from spls_listener, run by AgreeClickListener after dismissal; may be null.
     */
    CompletionCallback listener;
    /**
     * Read in bindParams; when null, every title stays empty and no permission cards are built.
     */
    private JSONObject config;
    private TextView contentText;
    private List<ProductInfo> permissions = new ArrayList<>();

    public AgreementDialog(Activity context) {
        this(context, ResourceUtils.getStyleId(context, "HuThemeCustomDialog"));
    }

    public AgreementDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Needs contentText, which createContentView creates, so it must run after that method. Each
     * span position is found by searching for the 《 that opens a title, so this relies on no title
     * containing 《 itself.
     */
    @Override
    void setupContent() {
        setTitle("用户协议及保护政策须知");
        setTitleTextSize(17f);
        // Back and close are hidden, leaving the two buttons as the only way out.
        setBackVisible(false);
        setCloseVisible(false);
        if (config != null) {
            permissions.clear();
            privacyPolicyName = config.optString("priAgrName");
            privacyPolicyUrl = config.optString("priAgrUrl");
            userAgreementName = config.optString("userAgrName");
            userAgreementUrl = config.optString("userAgrUrl");
            childAgreementName = config.optString("childAgrName");
            childAgreementUrl = config.optString("childAgrUrl");
            sdkAgreementName = config.optString("sdkAgrName");
            sdkAgreementUrl = config.optString("sdkAgrUrl");
        }
        // With empty titles the brackets stay as empty 《》 pairs.
        String contentString = "开始游戏前请阅读《" + userAgreementName +"》,《" + privacyPolicyName +"》及《" + childAgreementName +"》。" +
                "为了游戏的正常体验，向您申请以下权限，若您需要关闭权限，请于系统设置进行关闭授权。\n";
        // The fourth title needs both the SDK name and URL; if either is empty, the three-title
        // text is kept.
        if (!TextUtils.isEmpty(sdkAgreementName) && !TextUtils.isEmpty(sdkAgreementUrl)){
            contentString = "开始游戏前请阅读《" + userAgreementName +"》,《" + privacyPolicyName +"》,《" + childAgreementName +"》及《" + sdkAgreementName + "》。" +
                    "为了游戏的正常体验，向您申请以下权限，若您需要关闭权限，请于系统设置进行关闭授权。\n";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(contentString);
        // The click range starts after 《 and ends after the closing 》. Example: the prefix before
        // 《 is 8 characters, so with a 4-character user title the span covers 8+1 = 9 up to 8+4+2
        // = 14, which is the title plus 》.
        ssb.setSpan(new UserAgreementSpan(this), contentString.indexOf("《") + 1, contentString.indexOf("《") + userAgreementName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        // Starts one earlier so both brackets get the link color, since the spans draw no color of
        // their own.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#24B0EE")), contentString.indexOf("《"), contentString.indexOf("《") + userAgreementName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);

        // The second 《 is found by searching past the first, then the same ranges as the user
        // title are applied.
        ssb.setSpan(new PrivacyPolicySpan(this), contentString.indexOf("《", contentString.indexOf("《") + 1) + 1,
                contentString.indexOf("《", contentString.indexOf("《") + 1) + privacyPolicyName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#24B0EE")), contentString.indexOf("《", contentString.indexOf("《") + 1),
                contentString.indexOf("《", contentString.indexOf("《") + 1) + privacyPolicyName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        // LinkMovementMethod delivers taps to the ClickableSpans; the transparent highlight hides
        // the press tint.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));


        // In the three-title text the child title follows the last 《; the end covers the title and
        // its closing 》.
        int childAgreementStart = contentString.lastIndexOf("《") + 1;
        int childAgreementEnd = childAgreementStart + childAgreementName.length() + 1;
        if (!TextUtils.isEmpty(sdkAgreementName) && !TextUtils.isEmpty(sdkAgreementUrl)) {
            // with the SDK agreement present, the child agreement is the third title, not the last
            childAgreementStart = contentString.indexOf("《", contentString.indexOf("《", contentString.indexOf("《") + 1) + 1) + 1;
            childAgreementEnd = childAgreementStart + childAgreementName.length() + 1;
        }
        ssb.setSpan(new ChildAgreementSpan(this), childAgreementStart, childAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#24B0EE")), childAgreementStart - 1, childAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        if (!TextUtils.isEmpty(sdkAgreementName) && !TextUtils.isEmpty(sdkAgreementUrl)) {
            // In the four-title text the SDK title is the last one, found with lastIndexOf.
            int sdkStart = contentString.lastIndexOf("《") + 1;
            int sdkEnd = sdkStart + sdkAgreementName.length() + 1;
            ssb.setSpan(new SdkAgreementSpan(this), sdkStart, sdkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(ssb);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#24B0EE")), sdkStart - 1, sdkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(ssb);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            // The longer four-title text drops to 13sp from the 16dp set in createContentView.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public void bindParams(Map<String, Object> paramsObj) {
        super.bindParams(paramsObj);
        this.activity = (Activity) getParam("pdg_activity");
        this.listener = (CompletionCallback) getParam("spls_listener");
        this.config = AppUtils.getProtocolConfig(context);
    }

    @Override
    int getWindowFlags() {
        return 0;
    }

    /**
     * 720 divided by densityDpi only shrinks the size on screens above 720 dpi; the dp values cap
     * width and height.
     */
    private static final float referenceWidthDp = 720f;

    private static final float maxWidthDp = 360f;

    private static final float maxHeightDp = 280f;

    /**
     * Static, so one size is shared by every AgreementDialog for the life of the process and is
     * never recomputed.
     */
    private static int cachedWidth = 0;
    private static int cachedHeight = 0;

    @Override
    public int getDialogWidth() {
        if (cachedWidth > 0) {
            return cachedWidth;
        }

        float dpAdjust = referenceWidthDp / displayMetrics.densityDpi;
        if (dpAdjust > 1) {
            dpAdjust = 1;
        }

        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // Example: at 800 dpi dpAdjust is 0.9, so a 1440-pixel side gives 1440 * 0.9 * 0.9 = 1166.
        cachedWidth = (int) (dpAdjust * min * 0.9);
        cachedWidth = Math.min(cachedWidth, dpToPx(maxWidthDp));

        if (cachedWidth > min) {
            cachedWidth = min;
        }

        return cachedWidth;
    }

    @Override
    public int getDialogHeight() {
        if (cachedHeight > 0) {
            return cachedHeight;
        }

        float dpAdjust = referenceWidthDp / displayMetrics.densityDpi;
        if (dpAdjust > 1) {
            dpAdjust = 1;
        }

        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        cachedHeight = (int) (dpAdjust * min * 0.8);
        cachedHeight = Math.min(cachedHeight, dpToPx(maxHeightDp));

        if (cachedHeight > min) {
            cachedHeight = min;
        }
        return cachedHeight;
    }

    @Override
    protected View createContentView() {
        JSONArray permissionJsonArray = config != null ? config.optJSONArray("permissions") : null;
        if (permissionJsonArray != null && permissionJsonArray.length() > 0) {
            for (int i = 0; i < permissionJsonArray.length(); i++) {
                try {
                    JSONObject permissionJsonObject = permissionJsonArray.getJSONObject(i);
                    String permissionName = permissionJsonObject.optString("name");
                    String permissionIcon = permissionJsonObject.optString("icon");
                    String permissionDes = permissionJsonObject.optString("des");

                    // Name, icon and description go into ProductInfo's name, id and price slots
                    // and are read back in that order for each card.
                    permissions.add(new ProductInfo(permissionName, permissionIcon, permissionDes));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        View lineView = new View(context);
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.1f);
        lineLayoutParam.height = dpToPx(1);
        lineView.setLayoutParams(lineLayoutParam);
        lineView.setBackgroundColor(Color.parseColor("#E7E7E7"));

        LinearLayout botlayout = new LinearLayout(context);
        botlayout.setGravity(Gravity.CENTER);
        botlayout.setBackgroundColor(Color.TRANSPARENT);
        // Zero heights with weights 150 and 50 split the panel between text and buttons 3:1; the
        // 1dp divider's 0.1 weight barely counts.
        LinearLayout.LayoutParams botlayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 50);
        botlayout.setLayoutParams(botlayoutParams);
        botlayout.setOrientation(LinearLayout.HORIZONTAL);
        botlayout.setPadding(0, 15, 0, 15);
        FancyButton rejectBtn = new FancyButton(context);
        rejectBtn.setText("拒绝");
        LinearLayout.LayoutParams rejectParams = new LinearLayout.LayoutParams(dpToPx(140), dpToPx(40));
        rejectParams.setMargins(0,0,60,0);
        rejectBtn.setLayoutParams(rejectParams);
        rejectBtn.setPadding(20, 20, 20, 20);
        rejectBtn.setRadius(15);
        rejectBtn.setBorderWidth(1);
        rejectBtn.setBorderColor(Color.parseColor("#B7B7B7"));
        rejectBtn.setBackgroundColor(Color.parseColor("#B7B7B7"));
        rejectBtn.setFocusBackgroundColor(Color.parseColor("#99a5a5a5"));
        rejectBtn.setTextColor(Color.parseColor("#FFFFFF"));
        rejectBtn.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP,16);
        rejectBtn.setOnClickListener(new RejectClickListener(this));
        botlayout.addView(rejectBtn);

        FancyButton confirmBtn = new FancyButton(context);
        confirmBtn.setText("同意");
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(dpToPx(140), dpToPx(40));
        confirmBtn.setLayoutParams(confirmParams);
        confirmBtn.setPadding(20, 20, 20, 20);
        confirmBtn.setRadius(15);
        confirmBtn.setBorderWidth(1);
        confirmBtn.setBorderColor(Color.parseColor("#FC6475"));
        confirmBtn.setBackgroundColor(Color.parseColor("#FC6475"));
        confirmBtn.setFocusBackgroundColor(Color.parseColor("#EA4E65"));
        confirmBtn.setTextColor(Color.parseColor("#FFFFFF"));
        confirmBtn.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP,16);
        confirmBtn.setOnClickListener(new AgreeClickListener(this));
        botlayout.addView(confirmBtn);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 150);
        scrollViewParams.setMargins(dpToPx(0), dpToPx(8), dpToPx(0), dpToPx(0));
        scrollView.setLayoutParams(scrollViewParams);

        LinearLayout scrollViewLayout = new LinearLayout(context);
        scrollViewLayout.setGravity(Gravity.CENTER);
        scrollViewLayout.setPadding(dpToPx(30), dpToPx(0), dpToPx(30), dpToPx(8));
        scrollViewLayout.setOrientation(LinearLayout.VERTICAL);
        contentText = new TextView(context);
        contentText.setTextColor(Color.parseColor("#393D40"));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        scrollViewLayout.addView(contentText);

        HorizontalCardView hsv = new HorizontalCardView(context);
        // Only the last entry is passed true; an empty list adds no cards.
        for (int i = 0; i < permissions.size(); i++) {
            ProductInfo productInfo = permissions.get(i);
            hsv.addItemCard(context, productInfo.getProductName(), productInfo.getProductId(), productInfo.getPrice(), i == permissions.size() - 1);
        }
        scrollViewLayout.addView(hsv);
        scrollView.addView(scrollViewLayout);

        layout.addView(lineView);
        layout.addView(scrollView);
        layout.addView(botlayout);

        return layout;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            this.getWindow().setLayout((int) (getDialogWidth() * 1.6), (int) (getDialogHeight() * 1.15));
        } else if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().setLayout((int) (getDialogWidth() * 0.95), (int) (getDialogHeight() * 1.15));
        }
    }
}
