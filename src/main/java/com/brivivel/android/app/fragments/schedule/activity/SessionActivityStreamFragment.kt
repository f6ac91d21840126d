/*
 * Displays one session's activity stream and acts as the view for SessionActivityStreamPresenter.
 * onViewCreated hands the presenter the session id from the fragment arguments, then wires the
 * toolbar, the new-post editor and the list; the presenter is attached in onStart and detached in
 * onStop. The presenter pushes list changes, reload state, the user's attendee and the open or
 * closed state back through the View callbacks, which update the adapter and widgets. Taps on rows
 * reach onPostAction, which either forwards the post id to the presenter or navigates through
 * contentSwitcher. Every navigation wraps both building SwitcherParams and switching in
 * runCatching and logs any failure.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.session.PostAction
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.SessionActivityStreamAdapter
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPost
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.activity.showAttendeeBanned
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.timeline.attachment.firstPhoto
import com.brivivel.android.app.model.timeline.posts.PostDetails
import com.brivivel.android.app.mvp.schedule.activity.SessionActivityStreamPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreatePostParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams
import com.brivivel.android.app.ui.navigation.params.PostLikesParams
import com.brivivel.android.app.ui.navigation.params.SessionActivityStreamParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.FlowUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.listeners.LoadMoreFromTopScrollListener
import com.brivivel.android.app.widget.listeners.LoadMoreScrollListener
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber as Logger

/**
 * Shows session activity stream, allows post new replies and
 * perform some other activity-related session actions
 */
class SessionActivityStreamFragment : BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        SessionActivityStreamPresenter.View {

    /**
     * Filled in by injectMembers and first used in onViewCreated, so injection has to run before
     * the view is created or this lateinit access throws.
     */
    @Inject
    lateinit var presenter: SessionActivityStreamPresenter

    /**
     * Only its current state is read, once in setupToolbar and once in setupActivityView, so color
     * changes after setup are not applied here.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val newPostsView: TextView by bindView(R.id.new_posts_view)
    private val emptyView: TextView by bindView(R.id.empty)
    private val progressView: MaterialProgressView by bindView(R.id.progress_wheel)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipe_layout)
    private val messageEditContainer: View by bindView(R.id.message_post_container)
    private val activityClosedText: TextView by bindView(R.id.activity_closed_text)
    private val attendeeIcon: ImageView by bindView(R.id.my_photo)
    private val addPhotoButton: ImageView by bindView(R.id.post_message_icon)

    /**
     * Held by the fragment rather than the view; its items decide whether onReloading shows the
     * progress wheel and are handed back to the presenter by onInvalidateActivityStream.
     */
    private val activityAdapter = SessionActivityStreamAdapter()

    /**
     * Assigned in setupActivityView; onActivityStreamUpdated and scrollToLatest read it, so a
     * stream update arriving before onViewCreated would throw.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource() = R.layout.fragment_session_activity_stream

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getArgs throws IllegalStateException when the arguments or their "content_params" entry
        // are missing, so the fragment cannot start without SessionActivityStreamParams.
        presenter.setSession(getArgs().sessionId)

        setupToolbar()
        setupNewPostEditor()
        setupActivityView()
    }

    override fun onStop() {
        // Detached before super.onStop so the presenter stops calling back into a stopping view.
        presenter.detachView()

        super.onStop()
    }

    override fun getParams() = ContentParamsReader.readParams(this)

    override fun startInModalMode() = true

    override fun hideSystemToolbar() = true

    /**
     * The full-screen wheel is only for a first load: reloading with items already listed shows
     * nothing extra, and the end of any reload hides the wheel and stops the swipe indicator
     * started by pull-to-refresh.
     */
    override fun onReloading(reloading: Boolean) {
        if (reloading) {
            if (activityAdapter.items.isEmpty()) {
                progressView.show()
            }
        } else {
            progressView.hide()

            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Decides the scroll before the list changes, because afterwards the first visible position
     * would reflect the new items. Example: hasNew is true and row 0 is fully visible, so the list
     * follows to the top; if row 3 is the first fully visible one, the new-posts banner is shown
     * instead.
     */
    override fun onActivityStreamUpdated(diffEvaluator: SessionActivityDiffEvaluator, hasNew: Boolean) {
        // follow new posts only when the list is already at the top
        val scrollToLatest = hasNew && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0

        with(emptyView) {
            // Visibility follows the incoming list, so an update that removes the last post brings
            // the empty text back.
            visibility = if (diffEvaluator.newItems.isEmpty()) View.VISIBLE else View.GONE
        }

        // The new list is installed before applyDiff receives the adapter, so whatever the
        // evaluator does with the adapter sees the new items.
        activityAdapter.swap(diffEvaluator.newItems, false)
        diffEvaluator.applyDiff(activityAdapter)

        if (scrollToLatest) {
            // posted so the scroll runs after the diff has been applied
            recyclerView.post {
                // The posted block can run after the fragment is paused, so scrolling is skipped
                // unless it is still resumed.
                if (isResumed) {
                    scrollToLatest(recyclerView)
                }
            }
        } else if (hasNew) {
            // Stays visible until the user scrolls back to the top or taps it; see the listeners
            // in setupActivityView.
            newPostsView.visibility = View.VISIBLE
        }
    }

    override fun onAttendeeBanned() {
        MaterialDialog.Builder(requireContext()).showAttendeeBanned()
    }

    /**
     * The avatar beside the editor stays hidden until the presenter supplies the signed-in
     * attendee.
     */
    override fun onAttendeeReceived(userAttendee: Attendee) {
        attendeeIcon.visibility = View.VISIBLE

        AvatarLoader.with(context)
                .resizeDimen(R.dimen.post_message_avatar_size)
                .forItem(userAttendee)
                .into(attendeeIcon)
    }

    /**
     * Opens the post editor linked to this session; withImage is true when the request came from
     * the photo button, so the editor is asked to pick an image first.
     */
    override fun onCreateNewPost(withImage: Boolean) {
        runCatching {
            SwitcherParams.create(
                    ContentTypes.ACTIVITY_STREAM_CREATE_POST,
                    CreatePostParams(
                            linkedId = getArgs().sessionId,
                            pickImage = withImage
                    ),
                    slideUp(buildActivityTransition())
            )
        }.onFailure {
            // A failure while building the params logs and yields null, so no switch is attempted;
            // a failure while switching is logged separately with the params.
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    /**
     * Whether the editor gets an image is decided from the first photo attachment only; other
     * attachment kinds do not count.
     */
    override fun onEditPost(post: PostDetails) {
        runCatching {
            val hasPhoto = post.attachments.firstPhoto() != null
            // fragment arguments are required before editing
            getArgs()
            SwitcherParams.create(
                    ContentTypes.ACTIVITY_STREAM_EDIT_POST,
                    EditPostParams(
                            postId = post.id,
                            hasImage = hasPhoto
                    ),
                    slideUp(buildActivityTransition())
            )
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    /**
     * Only the positive button resolves the pending login action into content and switches to it;
     * cancel just dismisses the dialog.
     */
    override fun onRequestLogin(action: FlowUtils.LoginAction) {
        val builder = MaterialDialog.Builder(requireContext())
        builder.title(R.string.sign_up)
        builder.content(R.string.create_profile_info_message)
        builder.positiveText(R.string.continue_verb)
        builder.negativeText(android.R.string.cancel)
        builder.onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                contentSwitcher().switchContent(FlowUtils.resolveLoginAction(action))
            }
        })
        builder.show()
    }

    override fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean) {
        // INVISIBLE rather than GONE keeps the editor's space, so the closed-notice text and the
        // editor swap without the layout moving.
        if (closed) {
            messageEditContainer.visibility = View.INVISIBLE
            activityClosedText.visibility = View.VISIBLE
            emptyView.text = ""
        } else {
            messageEditContainer.visibility = View.VISIBLE
            activityClosedText.visibility = View.INVISIBLE
            emptyView.setText(R.string.session_chat_empty)
        }

        if (showDialog) {
            // The presenter is told to resolve the closed state only from the dialog's callback,
            // not when the flag alone changes.
            MaterialDialog.Builder(requireContext()).showSessionChatClosed { presenter.resolveActivityClosedError() }
        }
    }

    override fun onSessionActivityHidden() {
        closeFragment()
    }

    override fun onInvalidateActivityStream() {
        // Sends the items currently shown back to the presenter, which receives the adapter's list
        // rather than reloading from scratch.
        presenter.update(activityAdapter.items)
    }

    private fun onPostAction(action: PostAction) {
        // Navigation actions are handled here, and actions that change or read a post go to the
        // presenter by id. ShowReplies and ShowDetails both open details without reply mode; only
        // Reply sets it.
        when (action) {
            is PostAction.ShowLikes -> openPostLikes(action.post)
            is PostAction.ShowReplies -> openPostDetails(action.post, false)
            is PostAction.Reply -> openPostDetails(action.post, true)
            is PostAction.Like -> {
                // Like toggles on the post's current liked flag, so a liked post sends unlike and
                // an unliked one sends like.
                if (action.post.liked) {
                    presenter.unlike(action.post.id)
                } else {
                    presenter.like(action.post.id)
                }
            }
            is PostAction.Copy -> presenter.copyText(action.post.id)
            is PostAction.Edit -> presenter.edit(action.post.id)
            is PostAction.Complain -> presenter.complain(action.post.id)
            is PostAction.Delete -> presenter.hide(action.post.id)
            is PostAction.ShowAttendee -> openAttendeeDetails(action.attendeeId)
            is PostAction.ShowImage -> openFullscreenImage(action.imageUrl, action.view)
            is PostAction.SaveImage -> presenter.savePhoto(action.post.id)
            is PostAction.ShowDetails -> openPostDetails(action.post, false)
        }
    }

    private fun openAttendeeDetails(attendeeId: String) {
        runCatching {
            SwitcherParams.create(
                    ContentTypes.ATTENDEE,
                    AttendeeParams.create(attendeeId),
                    slideUp(buildActivityTransition())
            )
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    /**
     * The tapped ImageView is passed to the imagePreview transition so the preview can animate
     * from it.
     */
    private fun openFullscreenImage(imageUrl: String, imageView: ImageView) {
        runCatching {
            SwitcherParams.create(
                    ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(imageUrl)),
                    imagePreview(buildActivityTransition(), imageView)
            )
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    /**
     * Unlike the other navigation helpers, no transition is passed here, so SwitcherParams.create
     * uses whatever it does without one.
     */
    private fun openPostDetails(post: SessionPost, reply: Boolean) {
        runCatching {
            val hasPhoto = post.attachments.firstPhoto() != null
            SwitcherParams.create(
                    ContentTypes.ACTIVITY_STREAM_POST,
                    PostDetailsParams(postId = post.id,
                            hasImagePreview = hasPhoto,
                            reply = reply)
            )
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    private fun openPostLikes(post: SessionPost) {
        runCatching {
            val hasPhoto = post.attachments.firstPhoto() != null
            // The current likes count travels with the params, so the likes screen receives a
            // count without refetching the post.
            SwitcherParams.create(ContentTypes.POST_LIKES,
                    PostLikesParams(
                            likesCount = post.likesCount,
                            postId = post.id,
                            hasImagePreview = hasPhoto))
        }.onFailure {
            Logger.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Logger.e(it, "Failed to switch to [$params]")
            }.isFailure
        }
    }

    private fun scrollToLatest(recyclerView: RecyclerView) {
        // Jumps when far down and animates when close. Example: first visible position 40 scrolls
        // instantly to 0, position 6 smooth-scrolls to 0; position 10 itself still smooth-scrolls.
        if (linearLayoutManager.findFirstVisibleItemPosition() > 10) {
            recyclerView.scrollToPosition(0)
        } else {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    private fun setupActivityView() {
        val colors = colorsCursor.state
        // The banner takes the same background and foreground colors as the toolbar.
        newPostsView.backgroundTintList = ColorStateList.valueOf(colors.background())
        newPostsView.setTextColor(ColorStateList.valueOf(colors.foreground()))

        newPostsView.setOnClickListener {
            scrollToLatest(recyclerView)
        }

        swipeRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh asks the presenter to reload; the spinner is stopped by
            // onReloading(false).
            presenter.reload()
        }

        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = activityAdapter.apply {
            // Row actions are routed through onPostAction.
            setPostActionLister(this@SessionActivityStreamFragment::onPostAction)
        }

        recyclerView.addItemDecoration(BetweenItemsDecoration(8.dpToPx()))

        // Asks the presenter for more posts when the scroll comes within 5 items of the end of the
        // list.
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(5, linearLayoutManager) {
            override fun loadMore() {
                presenter.loadMore()
            }
        })

        // Does not load anything: reaching the top only hides the new-posts banner, because the
        // newest posts are then already in view.
        recyclerView.addOnScrollListener(object : LoadMoreFromTopScrollListener(1, linearLayoutManager) {
            override fun loadMore() {
                newPostsView.visibility = View.INVISIBLE
            }
        })
    }

    // <new post editor>
    private fun setupNewPostEditor() {
        // Tapping anywhere on the editor bar opens the editor without an image; the photo button
        // opens it with one.
        messageEditContainer.setOnClickListener {
            presenter.createNewPost(false)
        }

        addPhotoButton.setOnClickListener {
            presenter.createNewPost(true)
        }
    }
    // </new post editor>

    // <toolbar>
    private fun setupToolbar() {
        // Toolbar title comes from the fragment arguments, and its colors from the current
        // appearance settings.
        val colors = colorsCursor.state

        toolbar.title = getArgs().title
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.navigationIcon = Utils.tintedDrawable(
                toolbar.context,
                R.drawable.ic_arrow_back,
                colors.foreground()
        )
        // The back arrow closes this fragment the same way onSessionActivityHidden does.
        toolbar.setNavigationOnClickListener {
            closeFragment()
        }
    }
    // </toolbar>

    private fun getArgs(): SessionActivityStreamParams = arguments
            ?.let {
                (it.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SessionActivityStreamParams
            }
            ?: throw IllegalStateException("Fragment arguments is empty")

    companion object {
        private const val PRELOAD_THRESHOLD = 5
    }
}
