/*
 * Loads the event's group conversations, pairs each with its mute state and orders them into list
 * rows, keeping the latest rows in channels. The first load, refresh, mute toggle and leave all go
 * through subscribe, which stores the rows and reports IDLE, or ERROR on failure. Mute and leave
 * chain a full refetch after the change. The view picks up new rows by calling updateChannels with
 * the rows it shows, and gets a diff only when the two lists differ. attach must run first,
 * because subscribe drops any request while it holds no disposables.
 */
package com.brivivel.android.app.mvp.chat

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.adapters.chat.channels.EventChannel
import com.brivivel.android.app.data.reductor.ChannelListStatus
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ConversationsProvider
import com.brivivel.android.app.utils.ConversationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The event's channels (its group conversations): joined ones first, then the ones to join;
 * loading, refresh, mute and leave.
 */
class ChannelListPresenter(private val provider: ConversationsProvider) : BasePresenter<ChannelListPresenter.View>() {

    interface View {
        fun onChannelsUpdated(diffEvaluator: ChannelListDiffEvaluator)
        fun onInvalidateChannels()
        fun onStateChanged(status: ChannelListStatus)
    }

    private var channels: List<ChannelListItem> = emptyList()
    private var cs: CompositeDisposable? = null

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        load(ChannelListStatus.LOADING)
    }

    /** Pull-to-refresh: loads the channels again. */
    fun refresh() = load(ChannelListStatus.RELOADING)

    /** The server gives all channels at once, so there is no further page. */
    fun loadMore() = Unit

    /** Shows the loaded channels in place of [shown], if they differ. */
    fun updateChannels(shown: List<ChannelListItem>) {
        // The diff is built from the shown rows and the loaded ones. Equal lists (the same items
        // in the same order) send nothing, so a reload that changed nothing redraws no rows.
        if (shown != channels) view?.onChannelsUpdated(ChannelListDiffEvaluator(shown, channels))
    }

    fun switchMute(conversation: Conversation) {
        // Reads the current mute state from the loaded rows. filterIsInstance skips the title row,
        // and a channel missing from the rows counts as unmuted, so the toggle then mutes it.
        val muted = channels.filterIsInstance<EventChannel>().firstOrNull { it.id == conversation.id }
                ?.conversationHelper?.isMuted ?: false
        subscribe(provider.setMuted(conversation.id, !muted).flatMap { fetch() })
    }

    fun leave(conversation: Conversation) {
        subscribe(provider.leave(conversation.id).flatMap { fetch() })
    }

    private fun load(status: ChannelListStatus) {
        view?.onStateChanged(status)
        subscribe(fetch())
    }

    /**
     * Keeps only group conversations and asks for each one's mute state in turn. concatMapSingle
     * keeps the server's order, and a single failed lookup fails the whole load.
     */
    private fun fetch(): Single<List<ChannelListItem>> = provider.conversations()
            .flatMap { all ->
                Observable.fromIterable(all.filter { it.isGroup })
                        .concatMapSingle { c -> provider.isMuted(c.id).map { ConversationHelper(c, it) } }
                        .toList()
            }
            .map { toItems(it) }

    private fun subscribe(items: Single<List<ChannelListItem>>) {
        val disposables = cs ?: return
        disposables.add(items.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    channels = loaded
                    view?.onStateChanged(ChannelListStatus.IDLE)
                }, { view?.onStateChanged(ChannelListStatus.ERROR) }))
    }

    companion object {
        /** Joined channels, then a title and the channels still to join. */
        @JvmStatic
        fun toItems(helpers: List<ConversationHelper>): List<ChannelListItem> {
            // Example: helpers A (join required), B and C (join required) give toJoin [A, C] and
            // joined [B], so the rows are B, the title, A, C. With nothing to join there is no
            // title, and an empty input gives an empty list.
            val (toJoin, joined) = helpers.partition { it.isJoinRequired }
            val items = mutableListOf<ChannelListItem>()
            joined.mapTo(items) { EventChannel(it) }
            if (toJoin.isNotEmpty()) {
                items.add(ChannelListItem.GroupItem(R.string.channels_to_join))
                toJoin.mapTo(items) { EventChannel(it) }
            }
            return items
        }
    }
}
