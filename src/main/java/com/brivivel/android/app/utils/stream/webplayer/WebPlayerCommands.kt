/*
 * Runs a command's snippet in the page by loading it as a javascript: URL.
 */
package com.brivivel.android.app.utils.stream.webplayer

import android.webkit.WebView

fun WebView.perform(command: WebPlayerCommand) {
    loadUrl("javascript:${command.javascriptFunction}")
}
