/*
 * Reads a ZoomAction from its launch intent, runs it with this activity and finishes at once.
 */
package com.brivivel.zoom

import android.app.Activity
import android.os.Bundle

/**
 * Performs the [ZoomAction] it was started with, then closes.
 */
class ZoomActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        intent.getParcelableExtra<ZoomAction>(EXTRA_ACTION)?.perform(this)
        // The activity finishes even when the extra is missing.
        finish()
    }

    companion object {
        const val EXTRA_ACTION = "zoom_action"
    }
}
