/*
 * Helpers that make a WebView hand tapped links to other apps and load an HTML fragment given as a
 * string.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViews {

    private WebViews() {
    }

    /** Links tapped in a page open through the activity, outside the WebView. */
    public static void setupWebView(final Activity activity, WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true keeps the WebView from loading the URL itself once the
                // ACTION_VIEW intent is started.
                return true;
            }
        });
    }

    public static void displayFragment(Activity activity, WebView webView, String fragment) {
        // The text is loaded as UTF-8 HTML with a null base URL and history URL, so relative links
        // in the fragment have no base to resolve against.
        webView.loadDataWithBaseURL(null, fragment, "text/html", "UTF-8", null);
    }
}
