/*
 * Inflates page_view with no parent and exposes its root, which must be a WebView for the cast to
 * work.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/** The binding of res/layout/page_view.xml, as view binding would make it. */
public final class PageViewBinding {

    private final WebView rootView;

    public final WebView pageBody;

    private PageViewBinding(WebView rootView) {
        this.rootView = rootView;
        // findViewById also checks the root itself, so this finds page_body whether it is the root
        // or a child.
        this.pageBody = rootView.findViewById(R.id.page_body);
    }

    public static PageViewBinding inflate(LayoutInflater inflater) {
        return new PageViewBinding((WebView) inflater.inflate(R.layout.page_view, null, false));
    }

    public WebView getRoot() {
        return rootView;
    }
}
