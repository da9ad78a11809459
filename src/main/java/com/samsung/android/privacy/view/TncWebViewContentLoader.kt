package com.samsung.android.privacy.view

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.webkit.WebView

/**
 * Shows the server's terms text (HTML) in a WebView: the screen keeps the view hidden behind its
 * progress bar until the page has finished loading, and recolours the body with JavaScript then.
 */
object TncWebViewContentLoader {

    fun initializeWebView(activity: Activity, webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.visibility = View.INVISIBLE
    }

    fun setWebViewContent(activity: Activity, webView: WebView, content: String) {
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }
}
