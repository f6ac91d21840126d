package com.brivivel.android.app.adapters.timeline

import android.content.Context
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem

/**
 * The screen that hosts a timeline: where its rows open things.
 */
interface SocialAdapterContainer {
    fun getBaseActivity(): BaseAppActivity

    /** The poll as it stands after the user's vote. */
    fun updatePoll(pollId: String): QuickPollTimeLineItem

    fun onOpenPhoto(context: Context, uri: Uri, startPlaying: Boolean)

    fun onOpenPost(context: Context, entry: TimeLinePhotoContentEntry)

    fun onPostMenu(context: Context, entry: TimeLinePhotoContentEntry)
}

/**
 * A list of timeline rows; [customStore] keeps small per-feed marks (such as when a poll
 * congratulation was shown).
 */
abstract class BaseSocialContentAdapter<VH : RecyclerView.ViewHolder>(val socialAdapterContainer: SocialAdapterContainer) :
        RecyclerView.Adapter<VH>() {
    val customStore: MutableMap<String, Long> = HashMap()
}
