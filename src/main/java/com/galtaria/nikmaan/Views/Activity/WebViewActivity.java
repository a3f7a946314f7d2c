/*
 * Loads the URL passed under LINK_URL into its WebView when the activity is created.
 */
package com.galtaria.nikmaan.Views.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.galtaria.nikmaan.R;

/**
 * Shows the web page of a home item; links open inside it.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Intent extra key for the page's URL; whoever starts this screen must put it, because the
     * intent is read only here.
     */
    public static String LINK_URL = "link_url";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(LINK_URL));
    }
}
