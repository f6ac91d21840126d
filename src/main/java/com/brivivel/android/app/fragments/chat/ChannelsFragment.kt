/*
 * Shows the user's chat channels in a RecyclerView under a collapsing toolbar and passes list,
 * refresh and paging actions to ChannelListPresenter. Both presenters are attached in onStart and
 * detached in onStop, so their callbacks are tied to the started state. The presenter sends a
 * ChannelListDiffEvaluator, and the fragment swaps the adapter items and applies the diff. When
 * the status turns IDLE or the presenter invalidates, the fragment hands the current adapter items
 * back so the next diff has a base. channelMenuHelper is created at the end of onViewCreated, and
 * later callbacks rely on it.
 */
package com.brivivel.android.app.fragments.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity
import com.brivivel.android.app.adapters.chat.ConversationMenuCallback
import com.brivivel.android.app.adapters.chat.channels.ChannelListAdapter
import com.brivivel.android.app.adapters.chat.channels.ChannelListDiffEvaluator
import com.brivivel.android.app.adapters.chat.channels.ChannelListItem
import com.brivivel.android.app.adapters.chat.channels.EventChannel
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.AppSettings
import com.brivivel.android.app.data.reductor.ChannelListStatus
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.features.fake.ChannelsFeature
import com.brivivel.android.app.mvp.chat.ChannelListPresenter
import com.brivivel.android.app.mvp.notifications.NotificationsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.CustomMultilineCollapsingToolbarLayout
import com.brivivel.android.app.widget.behavior.FixAppBarLayoutBehavior
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.notification.CounterDrawableWrapper
import com.brivivel.android.app.widget.recyclerview.swipe.AdvancedItemTouchHelper
import com.google.android.material.appbar.AppBarLayout
import com.zensarix.reductor.Cursor
import javax.inject.Inject

class ChannelsFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable, ChannelListPresenter.View {
    @Inject
    lateinit var channelsPresenter: ChannelListPresenter

    @Inject
    lateinit var notificationsPresenter: NotificationsPresenter

    /**
     * Read when the view is created to tint the navigation icon and colour the collapsing toolbar;
     * later changes are not re-applied here.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * getTitle checks whether this has been set, because it can be asked for a title before
     * injection has run.
     */
    @Inject
    lateinit var settingsCursor: Cursor<AppSettings.State>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appBarLayout: AppBarLayout by bindView(R.id.appbar)
    private val collapsingToolbarLayout: CustomMultilineCollapsingToolbarLayout by bindView(R.id.collapsing_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val joinedChannelsDivider: Drawable by bindDrawable(R.drawable.divider_channel_list)
    /**
     * Built lazily from the fragment context on first use, which is in onViewCreated.
     * NotificationsPresenter later updates its badge and counter.
     */
    private val navigationDrawable: CounterDrawableWrapper by lazy { Utils.getNavigationDrawerIcon(context) }

    private val channelsAdapter: ChannelListAdapter = ChannelListAdapter()
    /**
     * Assigned at the end of onViewCreated. onPause, onChannelsUpdated and switchMute all use it,
     * so they must not run before the view exists.
     */
    private lateinit var channelMenuHelper: AdvancedItemTouchHelper

    override fun getLayoutResource() = R.layout.fragment_conversations
    override fun hideSystemToolbar(): Boolean = true
    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    /**
     * Returns null until settingsCursor is injected; after that the name comes from the current
     * settings state.
     */
    override fun getTitle(context: Context): String? {
        return if (::settingsCursor.isInitialized) {
            ChannelsFeature.getDisplayedName(settingsCursor.state.settings(), context)
        } else {
            null
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * The new item list is set first and the diff is applied after it, so the adapter reports
     * changes against the items it now holds. Any swiped-open row menu is closed because its row
     * may have moved.
     */
    override fun onChannelsUpdated(diffEvaluator: ChannelListDiffEvaluator) {
        channelsAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(channelsAdapter)
        channelMenuHelper.closeOpened()
    }

    /**
     * Passes the items now shown as the base the presenter rebuilds from.
     */
    override fun onInvalidateChannels() {
        channelsPresenter.updateChannels(channelsAdapter.items)
    }

    override fun onPause() {
        channelMenuHelper.closeOpened()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        channelsPresenter.attachView(this)
        notificationsPresenter.attachView(object: NotificationsPresenter.SimpleView {
            override fun showNewNotificationsMark(show: Boolean) {
                navigationDrawable.showNotificationMark(show)
            }

            override fun showTotalCount(totalCount: Int) {
                navigationDrawable.setCounterValue(totalCount)
            }

        })
    }

    /**
     * The spinner is shown only for RELOADING, which is started by pull-to-refresh; plain LOADING
     * clears it. ERROR leaves the spinner state unchanged and only shows an alert.
     */
    override fun onStateChanged(status: ChannelListStatus) {
        when (status) {
            ChannelListStatus.LOADING -> swipeRefreshLayout.isRefreshing = false
            ChannelListStatus.RELOADING -> swipeRefreshLayout.isRefreshing = true
            ChannelListStatus.IDLE -> {
                swipeRefreshLayout.isRefreshing = false
                // Once loading settles, the presenter is given the displayed items to compute the
                // next update from.
                channelsPresenter.updateChannels(channelsAdapter.items)
            }
            ChannelListStatus.ERROR -> Utils.showAlert(activity, getString(R.string.can_not_load_conversations))
        }
    }

    /**
     * Detaches in reverse of onStart, before the superclass stops the fragment.
     */
    override fun onStop() {
        channelsPresenter.detachView()
        notificationsPresenter.detachView()
        super.onStop()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the app bar from being dragged directly, so it collapses only with the list
        // scroll.
        FixAppBarLayoutBehavior.disableDragGestures(appBarLayout)
        baseActivity.setSupportActionBar(toolbar)

        navigationDrawable.setTint(colorsCursor.state.foreground())
        toolbar.navigationIcon = navigationDrawable
        // The cast assumes the hosting activity is a BaseNavigationDrawerActivity and fails
        // otherwise.
        toolbar.setNavigationOnClickListener {
            (baseActivity as BaseNavigationDrawerActivity).openLeftMenu()
        }

        // Uses the toolbar's own context, so the title is resolved the same way getTitle does
        // elsewhere.
        collapsingToolbarLayout.title = getTitle(collapsingToolbarLayout.context)
        val colorsState = colorsCursor.state
        collapsingToolbarLayout.setBackgroundColor(colorsState.background())
        collapsingToolbarLayout.setCollapsedTitleTextColor(colorsState.text())
        collapsingToolbarLayout.setExpandedTitleColor(colorsState.text())
        collapsingToolbarLayout.setContentScrimColor(colorsState.background())

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Row taps, mute and leave actions are routed to the private handlers below.
        channelsAdapter.setConversationClickListener(this::openChannel)
        channelsAdapter.setMuteClickListener(this::switchMute)
        channelsAdapter.setLeaveClickListener(this::leaveChannel)
        recyclerView.adapter = channelsAdapter
        // The callback picks which edge gets a divider for each position. Position 0 is excluded
        // because the check reads the item before it.
        recyclerView.addItemDecoration(DividerItemDecoration(joinedChannelsDivider) { position, itemCount ->
            // draw a divider above the group that directly follows the joined channels
            if (position in 1 until itemCount && channelsAdapter.isPositionAfterJoinedChannels(position)) {
                DividerItemDecoration.Edge.TOP
            } else {
                DividerItemDecoration.Edge.NOTHING
            }
        })
        // The listener calls loadMore as the user scrolls near the end, and the presenter fetches
        // further channels.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(20, layoutManager) {
            override fun loadMore() {
                channelsPresenter.loadMore()
            }
        })
        recyclerView.scrollToPosition(layoutManager.findFirstVisibleItemPosition())

        // Keeps the library's current end offset and sets the start offset to 0, with scaling on.
        swipeRefreshLayout.setProgressViewOffset(true, 0, swipeRefreshLayout.progressViewEndOffset)
        swipeRefreshLayout.setOnRefreshListener { channelsPresenter.refresh() }

        // Created last and attached to the list, so swipe menus work only after the adapter and
        // decorations are set up.
        channelMenuHelper = AdvancedItemTouchHelper(ConversationMenuCallback()).also { helper ->
            helper.attachToRecyclerView(recyclerView)
        }
    }

    /**
     * True only when a group header directly follows a channel that needs no join. Example: items
     * [joined channel, GroupItem] give true at position 1, so that header gets a top divider.
     * [channel needing join, GroupItem] gives false.
     */
    private fun ChannelListAdapter.isPositionAfterJoinedChannels(position: Int): Boolean {
        val currentItem = items[position]
        val previousItem = items[position - 1]

        return currentItem is ChannelListItem.GroupItem &&
                previousItem is EventChannel &&
                !previousItem.conversationHelper.isJoinRequired()
    }

    /**
     * Leaving only happens after the user confirms in the dialog; cancelling does nothing.
     */
    private fun leaveChannel(conversation: Conversation) {
        MaterialDialog.Builder(requireContext()).apply {
            title(R.string.leave_channel_confirmation_text)
            positiveText(R.string.leave)
            negativeText(android.R.string.cancel)
            positiveColorRes(R.color.salmon)
            onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    channelsPresenter.leave(conversation)
                }
            })
            show()
        }
    }

    /**
     * Switches the main content to the conversation screen, with this conversation as its params.
     */
    private fun openChannel(conversation: Conversation) {
        contentSwitcher().switchContent(ContentTypes.CONVERSATION, ConversationParams(conversation))
    }

    /**
     * The open swipe menu is closed right after the mute request, so the row goes back to its
     * normal state.
     */
    private fun switchMute(conversation: Conversation) {
        channelsPresenter.switchMute(conversation)
        channelMenuHelper.closeOpened()
    }
}
