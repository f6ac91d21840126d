package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * A frame that shows a piece of HTML in the web view it holds.
 */
class FrameWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val webView: WebView = WebView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The HTML shown last. */
    var html: String? = null
        private set

    fun loadHtml(html: String) {
        this.html = html
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
