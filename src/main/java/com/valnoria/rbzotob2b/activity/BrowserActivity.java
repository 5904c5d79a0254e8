/*
 * Shows the page whose address is in GlobalSettings.Session in a WebView with JavaScript on.
 * onCreate reads Session once, so it must be set before the activity starts.
 */
package com.valnoria.rbzotob2b.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnoria.rbzotob2b.R;
import com.valnoria.rbzotob2b.helper.BaseActionBarActivity;
import com.valnoria.rbzotob2b.helper.GlobalSettings;

public class BrowserActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links followed on the page load inside this WebView instead
        // of going to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GlobalSettings.Session);
    }
}
