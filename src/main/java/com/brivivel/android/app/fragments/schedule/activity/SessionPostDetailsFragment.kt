/*
 * Shows one post of a session's activity stream with its replies in a modal screen, where the user
 * can like, copy, save, hide, complain about, edit and reply to it. The presenter is attached and
 * reloaded in onStart and detached in onStop, and it pushes results back through the View
 * callbacks. The main one is onPostUpdated, which swaps the adapter items and applies the diff.
 * Adapter callbacks send post and reply actions either to presenter calls or to navigation through
 * contentSwitcher. The reply bar shares editingReply with the adapter's edit action, and
 * scrollAfterReply carries a pending scroll from the send click to the next update.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionBuilders
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.session.PostAction
import com.brivivel.android.app.adapters.guide.schedule.session.PostDetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.schedule.session.ReplyAction
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostAdapter
import com.brivivel.android.app.adapters.guide.schedule.session.SessionPostDetailsItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.activity.showAttendeeBanned
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.timeline.posts.PostReply
import com.brivivel.android.app.mvp.schedule.activity.SessionPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams
import com.brivivel.android.app.ui.navigation.params.PostLikesParams
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.FlowUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.brivivel.android.app.widget.search.SoftKeyboardWatchdog
import com.zensarix.reductor.Cursor
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class SessionPostDetailsFragment : BaseAppFragmentKt(), ParametrizedFragment,
  AppStageInjectable, SoftKeyboardWatchdog.SoftKeyboardListener, SessionPostPresenter.View {
  
  override fun getParams(): ContentParams = ContentParamsReader.read(this)
  @LayoutRes
  override fun getLayoutResource(): Int = R.layout.fragment_session_post_details
  
  override fun startInModalMode(): Boolean = true
  
  override fun hideSystemToolbar() = true
  
  /**
   * Set by component.inject in injectMembers. onViewCreated, onStart and every click handler use
   * it, so injection must happen before the view is created.
   */
  @Inject
  lateinit var presenter : SessionPostPresenter
  
  /**
   * Only its current state is read, once in setupToolbar, so later color changes do not reach the
   * toolbar.
   */
  @Inject
  lateinit var colorsCursor : Cursor<AppearanceSettings.Colors>
  
  private val toolbar by bindView<Toolbar>(R.id.toolbar)
  private val progressView by bindView<MaterialProgressView>(R.id.progress_wheel)
  private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
  private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)
  private val replyLayout by bindView<View>(R.id.reply_layout)
  private val editorLayout by bindView<View>(R.id.message_editor_frame)
  private val editorText by bindView<TextView>(R.id.message_editor_text)
  private val closeEditorButton by bindView<ImageButton>(R.id.close_message_editor_button)
  private val replyInput by bindView<EditText>(R.id.reply_edit_text)
  private val sendReplyButton by bindView<ImageView>(R.id.send_reply_button)
  private val activityClosedText by bindView<TextView>(R.id.activity_closed_text)
  private val dividerDrawable by bindDrawable(R.drawable.default_divider)
  
  private val keyboardWatchdog = SoftKeyboardWatchdog()
  private val postAdapter = SessionPostAdapter()
  /**
   * Set only when a new reply is sent, and cleared by the compareAndSet in onPostUpdated. So only
   * the first update after sending scrolls to the bottom, and edits never trigger a scroll.
   */
  private val scrollAfterReply = AtomicBoolean()
  /**
   * The reply now being edited. Null means the send button posts a new reply. Set by
   * ReplyAction.Edit and cleared by closeEditor.
   */
  private var editingReply: PostReply? = null
  
  private lateinit var linearLayoutManager: LinearLayoutManager
  
  /**
   * Leaves the text in replyInput untouched, so after the close button the typed text stays and
   * the next send posts it as a new reply.
   */
  private fun closeEditor() {
    editorLayout.visibility = View.GONE
    editingReply = null
  }
  
  /**
   * Like toggles on the post's current flag, so a liked post gets unlike. The other presenter
   * calls take no arguments and act on the post given to setPost in onViewCreated. Any other
   * action type falls into the empty else and does nothing.
   */
  private fun onPostAction(action: PostAction) {
    when (action) {
      is PostAction.Like -> {
        if (action.post.liked) {
          presenter.unlike()
        } else {
          presenter.like()
        }
      }
      is PostAction.Copy -> {
        presenter.copyText()
      }
      is PostAction.SaveImage -> {
        presenter.savePhoto()
      }
      is PostAction.Delete -> {
        presenter.hide()
      }
      is PostAction.Complain -> {
        presenter.complain()
      }
      is PostAction.Reply -> {
        startReplying()
      }
      is PostAction.Edit -> {
        openPostEditing()
      }
      is PostAction.ShowAttendee -> {
        openAttendeeDetails(action.attendeeId)
      }
      is PostAction.ShowImage -> {
        openFullscreenImage(action.imageUrl, action.view)
      }
      else -> {}
    }
  }
  
  private fun onReplyAction(action: ReplyAction) {
    when (action) {
      is ReplyAction.Edit -> {
        // The reply's text goes both into the input, for changing, and into the editor banner.
        // From now on the send click routes through editReply instead of reply.
        editingReply = action.reply
        replyInput.setText(action.reply.text)
        editorText.text = action.reply.text
        editorLayout.visibility = View.VISIBLE
      }
      is ReplyAction.Copy -> {
        presenter.copyText(action.reply)
      }
      is ReplyAction.ShowAttendee -> openAttendeeDetails(action.attendeeId)
    }
  }
  
  /**
   * Two runCatching steps, one building the params and one switching content. A failure in either
   * is only logged through Timber, so the tap then has no visible effect.
   */
  private fun openAttendeeDetails(attendeeId: String) {
    runCatching {
      SwitcherParams.Producer.create(
        ContentTypes.ATTENDEE,
        AttendeeParams.create(attendeeId),
        ActivityTransitionBuilders.buildActivityTransition()
          .slideUp())
    }.onFailure { Timber.e(it, "Failed to get switcher params") }
      .getOrNull()
      ?.let { switcherParams ->
        runCatching { contentSwitcher().switchContent(switcherParams) }
          .onFailure { Timber.e(it, "Failed to switch to [$switcherParams]") }
      }
  }
  
  /**
   * The transition is anchored on the tapped ImageView, so the preview animates from where the
   * image sits in the list.
   */
  private fun openFullscreenImage(imageUrl: String, imageView: ImageView) {
    runCatching {
      SwitcherParams.Producer.create(
        ContentTypes.IMAGE_PREVIEW,
        ImagePreviewParams(Uri.parse(imageUrl)),
        ActivityTransitionBuilders.buildActivityTransition()
          .imagePreview(imageView))
    }.onFailure { Timber.e(it, "Failed to get switcher params") }
      .getOrNull()
      ?.let { switcherParams ->
        runCatching { contentSwitcher().switchContent(switcherParams) }
          .onFailure { Timber.e(it, "Failed to switch to [$switcherParams]") }
      }
  }
  
  /**
   * Reads the post id and image flag from the "content_params" argument. Missing arguments,
   * missing params, or params of another type (a ClassCastException from the cast) all end in
   * onFailure and are only logged.
   */
  private fun openPostEditing() {
    runCatching {
      val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
      val detailsParams = (args.getParcelable<ContentParams>("content_params")
        ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
      SwitcherParams.Producer.create(
        ContentTypes.ACTIVITY_STREAM_EDIT_POST,
        EditPostParams(detailsParams.postId, detailsParams.hasImagePreview),
        ActivityTransitionBuilders.buildActivityTransition()
          .slideUp()
      )
    }.onFailure { Timber.e(it, "Failed to get switcher params") }
      .getOrNull()
      ?.let { switcherParams ->
        runCatching { contentSwitcher().switchContent(switcherParams) }
          .onFailure { Timber.e(it, "Failed to switch to [$switcherParams]") }
      }
  }
  
  /**
   * likesCount comes from the adapter's likes click. Unlike the other navigation here, no
   * transition is passed to the producer.
   */
  private fun openPostLikes(likesCount : Int) {
    runCatching {
      val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
      val detailsParams = (args.getParcelable<ContentParams>("content_params")
        ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
      SwitcherParams.Producer.create(
        ContentTypes.POST_LIKES,
        PostLikesParams(likesCount, detailsParams.postId, detailsParams.hasImagePreview)
      )
    }.onFailure { Timber.e(it, "Failed to get switcher params") }
      .getOrNull()
      ?.let { switcherParams ->
        runCatching { contentSwitcher().switchContent(switcherParams) }
          .onFailure { Timber.e(it, "Failed to switch to [$switcherParams]") }
      }
  }
  
  /**
   * Targets the last adapter position. For example, 5 items give position 4, and an empty adapter
   * gives 0 rather than -1.
   */
  private fun scrollToLastReply() {
    val lastIndex = postAdapter.itemCount
      .let { count ->
        if (count > 0) {
          count - 1
        } else {
          count
        }
      }
    recyclerView.smoothScrollToPosition(lastIndex)
  }
  
  private fun setupPostActivity() {
    swipeRefreshLayout.setOnRefreshListener {
      presenter.reload()
    }
    
    linearLayoutManager = LinearLayoutManager(context)
    recyclerView.layoutManager = linearLayoutManager
    
    postAdapter.setPostActionLister(::onPostAction)
    postAdapter.setReplyActionLister(::onReplyAction)
    postAdapter.setLikesClickListener(::openPostLikes)
    recyclerView.adapter = postAdapter
    
    // Adds 8dp spacing, chosen per index by whether the item at that index is a PostItem.
    recyclerView.addItemDecoration(
      BetweenItemsDecoration(
        dpToPx(8),
        { index: Int ->
          postAdapter.items[index] is SessionPostDetailsItem.PostItem
        }
      )
    )
    // A divider goes under a LikesItem only when another item follows it. With items [PostItem,
    // LikesItem], index 1 fails 2 > 2 and gets NOTHING. With a reply after it, 3 > 2 gives BOTTOM.
    recyclerView.addItemDecoration(
      DividerItemDecoration(dividerDrawable,
        { index: Int, _: Int ->
          if (postAdapter.items[index] is SessionPostDetailsItem.LikesItem &&
            postAdapter.items.size > index + 1
          ) {
            DividerItemDecoration.Edge.BOTTOM
          } else {
            DividerItemDecoration.Edge.NOTHING
          }
        })
    )
  }
  
  private fun setupReplyInput() {
    closeEditorButton.setOnClickListener {
      closeEditor()
    }
    
    // Sets the starting state here because the watcher added below reacts only to later text
    // changes.
    sendReplyButton.isEnabled = !replyInput.text.isNullOrBlank()
    sendReplyButton.setOnClickListener {
      // Reads the field once into a local so the null check and the call below see the same reply.
      val currentReply = editingReply
      if (currentReply == null) {
        presenter.reply(replyInput.text.toString())
        scrollAfterReply.set(true)
      } else {
        presenter.editReply(currentReply, replyInput.text.toString())
      }
      
      // Clearing the text fires the watcher, which disables the send button again. closeEditor
      // then ends any edit mode.
      replyInput.setText(null)
      closeEditor()
    }
    
    replyInput.addTextChangedListener(object : SimpleTextWatcher() {
      override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        sendReplyButton.isEnabled = !text.isNullOrBlank()
      }
    })
  }
  
  private fun setupToolbar() {
    // Background, title color and tinted back arrow all come from the same snapshot of the
    // appearance colors.
    val colors = colorsCursor.state
    
    toolbar.setTitle(R.string.details)
    toolbar.setBackgroundColor(colors.background())
    toolbar.setTitleTextColor(colors.text())
    toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back,
      colors.foreground())
    toolbar.setNavigationOnClickListener { closeFragment() }
  }
  
  private fun startReplying() {
    // Posted to the input's message queue instead of running at once, so focus and keyboard are
    // requested on a later pass of the main thread.
    replyInput.post { Utils.requestFocusAndKeyboard(replyInput) }
  }
  
  override fun injectMembers(component: AppStageComponent) {
    component.inject(this)
  }
  
  override fun onAttendeeBanned() {
    MaterialDialog.Builder(requireContext()).showAttendeeBanned()
  }
  
  override fun onInvalidatePost() {
    // Hands the adapter's current items back to the presenter, which rebuilds from them.
    presenter.update(postAdapter.items)
  }
  
  override fun onKeyboardHidden() {
    // nothing to do when the keyboard hides
  }
  
  override fun onKeyboardShown() {
    // Keeps the newest item visible above the keyboard while the user types a reply.
    scrollToLastReply()
  }
  
  override fun onPause() {
    // Paired with startWatching in onResume, so keyboard callbacks reach this fragment only while
    // it is resumed.
    keyboardWatchdog.stopWatching()
    super.onPause()
  }
  
  override fun onPostHidden() {
    closeFragment()
  }
  
  override fun onPostUpdated(diffEvaluator: PostDetailsDiffEvaluator) {
    // The new items are swapped in first, and then the diff is applied to the same adapter.
    postAdapter.swap(diffEvaluator.newItems, false)
    diffEvaluator.applyDiff(postAdapter)
    
    // Unlike the navigation helpers, a missing or mistyped argument here throws instead of being
    // logged.
    val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
    val params = (args.getParcelable<ContentParams>("content_params")
      ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
    // Opens the keyboard only on the first load that brings items (old list empty, new list not),
    // and only when the params ask for a reply. Later updates never refocus the input.
    if (params.reply && diffEvaluator.oldItems.isEmpty()
      && diffEvaluator.newItems.isNotEmpty()
    ) {
      startReplying()
    }
    
    // Resets the flag atomically, so a single send causes at most one scroll.
    if (scrollAfterReply.compareAndSet(true, false)) {
      scrollToLastReply()
    }
  }
  
  override fun onReloading(reloading: Boolean) {
    if (reloading) {
      // The full-screen wheel is shown only when there is nothing on screen yet. With content
      // present, the swipe indicator alone shows the refresh. When loading ends, both are cleared.
      if (postAdapter.items.isEmpty()) {
        progressView.show()
      }
    } else {
      progressView.hide()
      swipeRefreshLayout.isRefreshing = false
    }
  }
  
  override fun onRequestLogin(action: FlowUtils.LoginAction) {
    MaterialDialog.Builder(requireContext())
      .title(R.string.sign_up)
      .content(R.string.create_profile_info_message)
      .positiveText(R.string.continue_verb)
      .negativeText(android.R.string.cancel)
      .onPositive { _, _ ->
        contentSwitcher().switchContent(FlowUtils.resolveLoginAction(action))
      }
      .show()
  }
  
  override fun onResume() {
    super.onResume()
    keyboardWatchdog.startWatching(activity, this)
  }
  
  override fun onSessionActivityClosed(closed: Boolean, showDialog: Boolean) {
    // A closed activity hides the editor and the reply bar together; reopening brings back only
    // the reply bar, and a reply being edited is dropped.
    if (closed) {
      closeEditor()
      replyLayout.visibility = View.GONE
      activityClosedText.visibility = View.VISIBLE
    } else {
      replyLayout.visibility = View.VISIBLE
      activityClosedText.visibility = View.GONE
    }
    
    if (showDialog) {
      // The dialog's callback lets the presenter handle the closed-activity state.
      MaterialDialog.Builder(requireContext()).showSessionChatClosed { presenter.resolveActivityClosedError() }
    }
  }
  
  override fun onSessionActivityHidden() {
    closeFragment()
  }
  
  override fun onStart() {
    super.onStart()
    // Attaching before reload lets the presenter report results to this view. Reload runs on every
    // start, including a return from another screen.
    presenter.attachView(this)
    presenter.reload()
  }
  
  override fun onStop() {
    // Detaching before super.onStop pairs with the attach in onStart.
    presenter.detachView()
    super.onStop()
  }
  
  @CallSuper
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  
    // Throws if the arguments or params are missing or of another type. The presenter must know
    // the post before the views are set up.
    val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
    val params = (args.getParcelable<ContentParams>("content_params")
      ?: throw IllegalStateException("Parameters not found")) as PostDetailsParams
    presenter.setPost(params.postId, params.hasImagePreview)
  
    setupToolbar()
    setupPostActivity()
    setupReplyInput()
  }
}
