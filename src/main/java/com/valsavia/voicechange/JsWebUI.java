/*
 * start passes the address and title as extras. onCreate builds a WebView in code, turns
 * JavaScript on, keeps link navigation inside that view and loads the address.
 */
package com.valsavia.voicechange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page (with JavaScript) under the given title.
 */
public class JsWebUI extends BaseBSQActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static void start(Activity from, String url, String title) {
        from.startActivity(new Intent(from, JsWebUI.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title extra passes null to setTitle.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would open in an external browser; the plain
        // client keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
