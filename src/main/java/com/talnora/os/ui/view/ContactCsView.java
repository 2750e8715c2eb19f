/*
 * Builds a contact-support screen: a title row with a back button on the left and a centred
 * heading, above a WebView that fills the rest of the container. The WebView client handles every
 * link tap itself. Mailto links go to a mail app, tel links go to the dialer, and every other URL
 * loads back into the same WebView. Callers reach the back button and the WebView through the two
 * getters, to wire the back click and to load a page.
 */
package com.talnora.os.ui.view;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.component.EfunWebView;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

public class ContactCsView extends BaseLinearLayout {
    private ImageView backBtn;
    private TextView tvContactCs;
    private EfunWebView webView;

    public ContactCsView(Context c) {
        super(c);
    }

    @Override
    public void initView() {

        // The title row is a RelativeLayout so the back button can pin to the left edge while the
        // heading centres across the full width, each placed without regard to the other.
        RelativeLayout backBtnRelativelayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams backBtnRelativelayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backBtnRelativelayoutParam.topMargin = (int) mTextSize;
        container.addView(backBtnRelativelayout, backBtnRelativelayoutParam);

        // Only hBtn is used below. wBtn is a fraction of the screen width taken from BUTTON_BACK
        // at index, and the height is wBtn times the ratio stored at index + 2. The button keeps
        // its proportions across screen sizes while its own width stays WRAP_CONTENT.
        int wBtn = (int) (mScreenWidth * Constants.ViewSize.BUTTON_BACK[index]);
        int hBtn = (int) (wBtn * Constants.ViewSize.BUTTON_BACK[index + 2]);

        backBtn = new ImageView(mContext);
        backBtn.setId(EfunUIHelper.generateViewId());
        backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_ui_back_btn"));
        backBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams backBtnParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, hBtn);
        backBtnParam.leftMargin = (int) (mTextSize * 0.5);
        backBtnParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtnRelativelayout.addView(backBtn, backBtnParam);

        tvContactCs = new TextView(mContext);
        tvContactCs.setGravity(Gravity.CENTER);
        tvContactCs.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tvContactCs.getPaint().setFakeBoldText(true);
        tvContactCs.setTextColor(getResources().getColor(
                EfunResourceUtil.findColorIdByName(mContext, "ui_btn_help_center")));
        tvContactCs.setText(getString("btn_contact_cs"));
        RelativeLayout.LayoutParams tvContactCsParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvContactCsParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        backBtnRelativelayout.addView(tvContactCs, tvContactCsParam);

        webView = new EfunWebView(mContext);
        // Both overloads of shouldOverrideUrlLoading are kept because older platforms call the
        // String one and API 24 and later call the WebResourceRequest one. The two bodies must
        // stay in step when the link rules change.
        webView.setWebViewClient(new WebViewClient() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("mailto:")) {
                        // ACTION_SENDTO with the mailto URI opens a compose screen addressed to
                        // that recipient instead of asking the WebView to load a scheme it cannot
                        // show.
                        mContext.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } else if (url.startsWith("tel:")) {
                        // ACTION_DIAL only fills the number into the dialer; the user still has to
                        // place the call.
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } else {
                        // Ordinary links are loaded into this same view, so the user never leaves
                        // the support screen.
                        view.loadUrl(url);
                    }
                } catch (ActivityNotFoundException e) {
                    // A device with no mail or dialer app ignores the link and keeps the page.
                    e.printStackTrace();
                }
                // Returning true tells the WebView the tap is handled here in every branch,
                // including after a failed intent, so it never navigates to a mailto or tel URL on
                // its own.
                return true;
            }

            @Override
            @TargetApi(24)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                try {
                    if (uri.toString().startsWith("mailto:")) {
                        mContext.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
                    } else if (uri.toString().startsWith("tel:")) {
                        mContext.startActivity(new Intent(Intent.ACTION_DIAL, uri));
                    } else {
                        view.loadUrl(uri.toString());
                    }
                } catch (ActivityNotFoundException e) {
                    // Same fallback as the older overload: with no app to take the intent, the tap
                    // is dropped and the current page stays.
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Wide viewport together with overview mode makes a page that declares a wider viewport
        // start zoomed out to fit the view's width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        LinearLayout.LayoutParams webviewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Side and bottom margins are half the text size and the top margin is a fifth of it, so
        // the page sits just under the title row.
        webviewParam.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.2),
                (int) (mTextSize * 0.5), (int) (mTextSize * 0.5));
        container.addView(webView, webviewParam);
    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public EfunWebView getWebView() {
        return webView;
    }

}
