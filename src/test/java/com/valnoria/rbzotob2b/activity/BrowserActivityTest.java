/*
 * Checks that BrowserActivity loads exactly GlobalSettings.Session with JavaScript enabled.
 * Robolectric's WebView shadow records the last URL passed to loadUrl, so nothing is fetched.
 */
package com.valnoria.rbzotob2b.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valnoria.rbzotob2b.R;
import com.valnoria.rbzotob2b.helper.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsTheSessionPage() {
        // Set before setupActivity, because onCreate reads it only once.
        GlobalSettings.Session = "http://localhost:8035/session/abc";
        WebView webView = Robolectric.setupActivity(BrowserActivity.class).findViewById(R.id.webview);
        assertEquals(GlobalSettings.Session, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
