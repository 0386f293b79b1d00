/*
 * Shows one agreement page in a WebView. bindParams takes the title and URL passed by the
 * agreement spans, and createContentView creates the WebView inside a plain layout. setupContent
 * then sets the title, configures the WebView and loads the URL, so the view must exist before
 * setupContent runs. Back closes this panel and asks the router for the previous one.
 */
package com.torsato.agreement;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.torsato.core.ResourceUtils;

import java.util.Map;

public class WebPageDialog extends ActionPanel {
    WebView webView;
    private String title;
    private String url;

    public WebPageDialog(Activity context) {
        this(context, ResourceUtils.getStyleId(context, "HuThemeCustomDialog"));
    }

    public WebPageDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    void setupContent() {
        setTitle(title);
        setTitleTextSize(20f);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
        webView.setWebViewClient(new WebPageClient(this));
    }

    @Override
    public void bindParams(Map<String, Object> paramsObj) {
        super.bindParams(paramsObj);
        // A non-String value under either key fails the cast.
        this.title = (String) getParam("protocol_title");
        this.url = (String) getParam("protocol_url");
    }

    @Override
    int getWindowFlags() {
        return 0;
    }

    private static final float referenceWidthDp = 720f;

    private static final float maxWidthDp = 360f;

    private static final float maxHeightDp = 280f;

    /**
     * Static caches separate from AgreementDialog's, computed once per process with the same 90%
     * and 80% of the shorter side and the 360dp and 280dp caps.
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
        LinearLayout layout = new LinearLayout(context);
        webView = new WebView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, not dp.
        params.setMargins(10, 0, 10, 10);
        webView.setLayoutParams(params);
        layout.addView(webView);
        return layout;
    }

    @Override
    public void onBackPressed() {
        ActivityRouter.dismissCurrent(context);
        ActivityRouter.showPrevious(context);
    }
}
