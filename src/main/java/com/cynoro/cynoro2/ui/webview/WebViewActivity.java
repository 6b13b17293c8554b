/*
 * A screen made of a single WebView, created in code, that loads the URL passed through
 * createIntent.
 */
package com.cynoro.cynoro2.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the page at the URL it was started with.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra key, shared by createIntent and onCreate.
     */
    private static final String EXTRA_URL = "url";

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The WebView is the only content child, which the login tests rely on when they read its
        // loaded URL.
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
