package com.brivivel.zoom

import android.content.Context
import android.content.Intent

/**
 * Opens the SDK's own screens: the action travels to [ZoomActionActivity], which performs it on
 * itself.
 */
class ZoomNativeComponents {
    fun openChat(context: Context) = perform(context, OpenChatAction())

    fun openQA(context: Context) = perform(context, OpenQAAction())

    private fun perform(context: Context, action: ZoomAction) {
        context.startActivity(
            Intent(context, ZoomActionActivity::class.java)
                .putExtra(ZoomActionActivity.EXTRA_ACTION, action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
