package com.brivivel.android.app.model.timeline.quickpoll

/**
 * A quick poll in the timeline. A private poll remembers when the user voted ([QuickPollEntry.votedAt],
 * 0: not yet) to congratulate once.
 */
class QuickPollTimeLineItem(@JvmField val id: String, @JvmField val entry: QuickPollEntry) {
    class QuickPollEntry(
            @JvmField val id: String,
            @JvmField val question: String,
            @JvmField val options: List<String>,
            @JvmField val isPublic: Boolean,
            @JvmField var votedAt: Long = 0
    )
}
