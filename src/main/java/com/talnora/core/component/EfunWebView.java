package com.talnora.core.component;

import android.content.Context;
import android.webkit.WebView;

/** WebView for the SDK's web pages (customer service, user agreement, web pay). */
public class EfunWebView extends WebView {

    public EfunWebView(Context context) {
        // Only the Context constructor exists, so this view cannot be inflated from layout XML.
        super(context);
    }
}
