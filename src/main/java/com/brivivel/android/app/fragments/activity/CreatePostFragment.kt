/*
 * Runs a modal screen for writing a post with text, attendee mentions, an optional photo and
 * Twitter or LinkedIn cross-posting, acting as the View of BuildPostPresenter. Edits, checkbox
 * clicks and the Post action go to the presenter, which calls back through the View methods to set
 * the length limit, the counter, checkbox state, the thumbnail and closing. Results from the
 * mention picker, camera and social auth screens arrive in onActivityResult. Mentions are applied
 * at once, while photos and connected networks wait in atomic fields until onResume hands them to
 * the presenter. The presenter is attached only from onStart to onStop, and closeIfNoImage,
 * mention text and presenter state go through the saved-instance bundle.
 */
package com.brivivel.android.app.fragments.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.MentionsFragment
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.SocialNetwork
import com.brivivel.android.app.mvp.schedule.activity.BuildPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams
import com.brivivel.android.app.ui.navigation.params.CreatePostParams
import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import com.brivivel.android.app.utils.helpers.TextWithMentions
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.squareup.picasso.MemoryPolicy.NO_CACHE
import com.squareup.picasso.MemoryPolicy.NO_STORE
import com.zensarix.reductor.Cursor

import timber.log.Timber

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import kotlin.math.min

/**
 * Needs injectMembers to run before the view is created, because onViewCreated already calls into
 * presenter.
 */
class CreatePostFragment: BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, BuildPostPresenter.View {

    @Inject lateinit var presenter: BuildPostPresenter

    /**
     * Only its current state is read, once in setupToolbar, so later colour changes do not restyle
     * an open screen.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    override fun getLayoutResource(): Int = R.layout.fragment_post_create

    override fun hideSystemToolbar() = true

    override fun startInModalMode() = true

    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val postEditView by bindView<BrivivelEditText>(R.id.message_edit_text)
    private val postImageView by bindView<ImageView>(R.id.message_image)
    private val postImageProgress by bindView<MaterialProgressView>(R.id.image_loading_progress)
    private val postImageDelete by bindView<ImageView>(R.id.delete_image)
    private val postSymbolsCounterView by bindView<TextView>(R.id.chars_left_text_view)
    private val linkedInCheckbox by bindView<CheckBox>(R.id.linked_in_checkbox)
    private val twitterCheckBox by bindView<CheckBox>(R.id.twitter_checkbox)

    private val addPhotoPlaceholder by bindDrawable(R.drawable.ic_add_photo)

    /**
     * Used both as the thumbnail's width and height and as the frame that the placeholder icon is
     * inset into.
     */
    private val imageSize = dpToPx(80)

    private val textWithMentions = TextWithMentions()

    /**
     * Set just before the mention selector opens, so the pause caused by switching to it keeps the
     * keyboard up.
     */
    private val keepKeyboardOnPause = AtomicBoolean()
    /**
     * Holds a camera result until onResume, where getAndSet(null) passes each photo to the
     * presenter exactly once.
     */
    private val imageUri = AtomicReference<Uri>()
    /**
     * Holds a network reported by the social auth screen until onResume enables its cross-posting,
     * also consumed once.
     */
    private val connectedNetwork = AtomicReference<SocialNetwork>()

    /**
     * True when the screen opened straight into the camera; then cancelling the camera closes the
     * whole screen. It is saved across recreation.
     */
    private var closeIfNoImage = false

    /**
     * compareAndSet(true, false) succeeds only when the flag is set and clears it, so the keyboard
     * stays up for exactly one pause after the mention selector opens.
     */
    override fun hideKeyboardOnPause() = !keepKeyboardOnPause.compareAndSet(true, false)

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a fresh start may auto-open the camera; on recreation state is restored instead, so
        // rotating the device does not relaunch it.
        if (savedInstanceState == null) {
            // Arguments must hold a CreatePostParams under "content_params"; missing values throw
            // IllegalStateException, and another ContentParams subtype fails the cast.
            val params = (arguments ?: throw IllegalStateException("Fragment arguments is empty"))
                    .getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")

            if ((params as CreatePostParams).pickImage) {
                closeIfNoImage = true
                openCamera()
            }
        } else {
            closeIfNoImage = savedInstanceState.getBoolean(SAVE_CLOSE_IF_NO_IMAGE)
            // Restored before setupEditor, which initializes the text to empty only when
            // isInitialized() is still false.
            textWithMentions.restore(savedInstanceState)
            presenter.restore(savedInstanceState)
        }

        // Must run before setupEditor, because the editor's text watcher looks up the save_post
        // action view that this inflates.
        setupToolbar()
        setupEditor()

        // The session id comes from linkedId on every view creation, including after recreation.
        presenter.setSessionId(arguments
                ?.let {
                    val params = it.getParcelable<ContentParams>("content_params")
                            ?: throw IllegalStateException("Parameters not found")
                    (params as CreatePostParams).linkedId
                }
                ?: throw IllegalStateException("Fragment arguments is empty"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(SAVE_CLOSE_IF_NO_IMAGE, closeIfNoImage)
        textWithMentions.save(outState)
        presenter.save(outState)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onPause() {
        // These listeners are removed here and added again in onResume, so each resume leaves one
        // registration rather than stacking copies.
        postEditView.removeTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener(null)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Focus and the soft keyboard are requested 500 ms later through the view's message queue,
        // not during onResume itself.
        postEditView.run { postDelayed({ Utils.requestFocusAndKeyboard(this) }, 500) }
        postEditView.addTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener { start, end -> textWithMentions.updateSelection(start, end) }
        textWithMentions.bind(postEditView)

        // Picks up a photo stored by onPhotoReceived; the presenter then reports progress and
        // later an internal uri through onImagePrecaching and onInternalImageReceived.
        imageUri.getAndSet(null)?.let(presenter::precacheImage)

        // A network connected in the auth flow is turned on straight away, which the presenter
        // reflects back through onCrossPostingEnabled.
        connectedNetwork.getAndSet(null)?.let {
            when (it) {
                SocialNetwork.twitter -> presenter.enableTwitterCrossPosting(true)
                SocialNetwork.linkedin -> presenter.enableLinkedInCrossPosting(true)
                else -> {}
            }
        }
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes not listed here are ignored.
        when(requestCode) {
            REQUEST_CODE_MENTION -> onMentionReceived(resultCode, data)
            // camera capture request
            63 -> onPhotoReceived(resultCode, data)
            REQUEST_CODE_SOCIAL_AUTH -> onSocialAuthReceived(resultCode, data)
        }
    }

    private fun setupEditor() {
        val color = ContextCompat.getColor(requireContext(), R.color.ocean_blue)

        textWithMentions.apply {
            // Mentions are drawn in ocean_blue. textWithMentions decides when to open the selector
            // and passes the text it has collected.
            setMentionSpanGenerator { attendeeId -> AttendeeMentionSpan(color, attendeeId) }
            setOnShowMentionSelector { text -> onShowMentionsSelector(text) }
        }

        postEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(s ?: "")
                // The Post action is dimmed to 0.6 alpha while the text is null or blank, but it
                // is not disabled; its click handler checks for blank text itself.
                toolbar.menu.findItem(R.id.save_post).actionView.alpha = if (s.isNullOrBlank()) 0.6f else 1.0f
            }
        })

        if (!textWithMentions.isInitialized()) {
            textWithMentions.initialize("")
        }

        // Click listeners, not change listeners, are used, so setting isChecked from
        // onCrossPostingEnabled does not echo back to the presenter.
        twitterCheckBox.setOnClickListener {
            presenter.enableTwitterCrossPosting(twitterCheckBox.isChecked)
        }

        linkedInCheckbox.setOnClickListener {
            presenter.enableLinkedInCrossPosting(linkedInCheckbox.isChecked)
        }

        // Starts with the add-photo placeholder; a precached image replaces it once the presenter
        // reports an internal uri.
        updateImage(null)
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.navigationIcon =
                Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground())

        toolbar.setNavigationOnClickListener { closeFragment() }
        toolbar.inflateMenu(R.menu.menu_new_post)

        with(toolbar.menu.findItem(R.id.save_post)) {
            setActionView(R.layout.layout_menu_text_item)

            val view = (actionView as TextView)
            view.setText(R.string.post)
            view.setTextColor(colors.foreground())
            view.setOnClickListener {
                // Sends the mention-aware text held by textWithMentions, and only when it is
                // non-blank.
                textWithMentions.text?.let { text ->
                    if (!text.isBlank()) {
                        presenter.sendPost(text)
                    }
                }
            }
        }
    }

    /**
     * A null value hides the counter; otherwise, for example 5, it shows the d_symbols_left plural
     * chosen for 5.
     */
    override fun onShowSymbolsLimitCounter(symbolsLeft: Int?) {
        if (symbolsLeft == null) {
            postSymbolsCounterView.visibility = View.GONE
        } else {
            postSymbolsCounterView.text = postSymbolsCounterView.resources
                    .getQuantityString(R.plurals.d_symbols_left, symbolsLeft, symbolsLeft)

            postSymbolsCounterView.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the existing filters in order and replaces only the length limit. For example,
     * [LengthFilter(280), AllCaps] with limit 140 becomes [LengthFilter(140), AllCaps]. If no
     * LengthFilter is present, no limit is added.
     */
    override fun onSetSymbolsLimit(limit: Int) {
        val filters = postEditView.filters
        val filtersList = ArrayList<InputFilter>(filters.size)

        filters.forEach { filter ->
            when (filter) {
                is InputFilter.LengthFilter -> filtersList.add(InputFilter.LengthFilter(limit))
                else -> filtersList.add(filter)
            }
        }

        postEditView.filters = filtersList.toTypedArray()
    }

    override fun onShowHashTags(hashtags: String) {
        // Replaces the whole text, which fires the text watchers and so also reports the new text
        // to the presenter.
        postEditView.setText(hashtags)
    }

    override fun onImagePrecachingFailed(ex: Throwable) {

    }

    override fun onImagePrecaching(inProgress: Boolean) {
        if (inProgress) {
            postImageProgress.show()
        } else {
            postImageProgress.hide()
        }
    }

    /**
     * The presenter's own copy of the photo is shown, rather than the camera's uri.
     */
    override fun onInternalImageReceived(internalImageUri: Uri) {
        updateImage(internalImageUri.toString())
    }

    override fun onCrossPostingEnabled(socialNetwork: SocialNetwork, enabled: Boolean) {
        when (socialNetwork) {
            SocialNetwork.twitter -> twitterCheckBox.isChecked = enabled
            SocialNetwork.linkedin -> linkedInCheckbox.isChecked = enabled
            else -> {}
        }
    }

    /**
     * Hidden boxes use GONE, so they take no space in the layout.
     */
    override fun onCrossPostingAllowed(socialNetwork: SocialNetwork, allowed: Boolean) {
        val visibility = if (allowed) View.VISIBLE else View.GONE
        when (socialNetwork) {
            SocialNetwork.twitter -> twitterCheckBox.visibility = visibility
            SocialNetwork.linkedin -> linkedInCheckbox.visibility = visibility
            else -> {}
        }
    }

    override fun onPostCreated() {
        closeFragment()
    }

    override fun onAttendeeBanned() {
        MaterialDialog.Builder(requireContext()).showAttendeeBanned()
    }

    /**
     * Opens the social connect screen with REQUEST_CODE_SOCIAL_AUTH; its result comes back through
     * onSocialAuthReceived.
     */
    override fun onConnectNetwork(socialNetwork: SocialNetwork) {
        // Building the params and switching content are wrapped separately, so a failure in either
        // is logged and the screen stays as it is.
        runCatching {
            SwitcherParams.Producer.create(ContentTypes.SOCIAL_CONNECT,
                    SocialAuthParams(socialNetwork),
                    buildActivityTransition().build(),
                    REQUEST_CODE_SOCIAL_AUTH)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    private fun onShowMentionsSelector(text: String) {
        runCatching {
            keepKeyboardOnPause.set(true)

            SwitcherParams.Producer.create(ContentTypes.FRAGMENT,
                    BaseFragmentParams.create(MentionsFragment.newInstance("", text)),
                    requestCode = REQUEST_CODE_MENTION)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    /**
     * Cancelled or empty results are ignored. An attendee id is required, and the label falls back
     * to the id when no text is returned.
     */
    private fun onMentionReceived(resultCode: Int, data: Intent?) {
        if (data == null || resultCode != RESULT_OK) {
            return
        }

        val resultText = data.getStringExtra("MentionsFragment.RESULT_TEXT")
        val resultAttendeeId = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID")

        resultAttendeeId?.let {
            textWithMentions.addMention(it, resultText ?: it)
        }
    }

    /**
     * A successful photo is stored for onResume and clears closeIfNoImage. A cancel or failure
     * closes the screen only when it was opened straight into the camera.
     */
    private fun onPhotoReceived(resultCode: Int, data: Intent?) {
        if (data != null && resultCode == RESULT_OK) {
            imageUri.set(data.data)
            closeIfNoImage = false
        } else if (closeIfNoImage) {
            closeFragment()
        }
    }

    private fun onSocialAuthReceived(resultCode: Int, data: Intent?) {
        if (data != null && resultCode == RESULT_OK) {
            // The extra must hold a SocialNetwork, because the cast to a non-null type throws when
            // it is absent.
            connectedNetwork.set(data.getSerializableExtra("connected_social_network") as SocialNetwork)
        }
    }

    private fun updateImage(imageUrl: String?) {
        // Shrinks the icon to fit and centres it. For example, a 40 px icon in an 80 px frame
        // gives ratio 0.5 and an inset of 80 × 0.5 / 2 = 20 px per side. An icon wider than the
        // frame caps ratio at 1, so the inset is 0.
        val ratio: Float = min(1f, addPhotoPlaceholder.intrinsicWidth.toFloat() / imageSize)
        val imagePlaceholder = InsetDrawable(addPhotoPlaceholder, (imageSize * (1 - ratio) / 2).toInt())

        // NO_CACHE and NO_STORE make Picasso skip both reading and writing its memory cache, so
        // the image is decoded again from the uri each time.
        PicassoProvider.get().loadSafe(imageUrl)
                .placeholder(imagePlaceholder)
                .resize(imageSize, imageSize)
                .centerCrop()
                .memoryPolicy(NO_CACHE, NO_STORE)
                .into(postImageView)

        // With no image a tap opens the camera; otherwise it opens the full-screen preview of the
        // current image.
        postImageView.setOnClickListener {
            if (imageUrl == null) {
                openCamera()
            } else {
                openFullscreenImage(imageUrl)
            }
        }

        if (imageUrl == null) {
            postImageDelete.visibility = View.INVISIBLE
        } else {
            postImageDelete.visibility = View.VISIBLE
            // Deleting tells the presenter to drop the precached uri, then resets to the
            // placeholder, which also hides this button again.
            postImageDelete.setOnClickListener {
                presenter.removePrecachedImage(Uri.parse(imageUrl))
                updateImage(null)
            }
        }
    }

    /**
     * Uses the same request code 63 that onActivityResult sends to onPhotoReceived, with a
     * slide-up transition.
     */
    private fun openCamera() {
        runCatching {
            SwitcherParams.Producer.create(ContentTypes.CAMERA,
                    Empty.create(),
                    buildActivityTransition().slideUp(),
                    63)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    /**
     * The transition is built from the thumbnail view; no request code is given, so no result
     * comes back to onActivityResult.
     */
    private fun openFullscreenImage(imageUrl: String) {
        runCatching {
            SwitcherParams.Producer.create(ContentTypes.IMAGE_PREVIEW,
                    ImagePreviewParams(Uri.parse(imageUrl)),
                    buildActivityTransition().imagePreview(postImageView))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching {
                contentSwitcher().switchContent(params)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$params]")
            }
        }
    }

    companion object {
        /**
         * Must stay different from each other and from the camera's 63, because onActivityResult
         * routes results only by this code.
         */
        const val REQUEST_CODE_MENTION = 1
        const val REQUEST_CODE_SOCIAL_AUTH = 2

        const val SAVE_CLOSE_IF_NO_IMAGE = "close_if_no_image"
    }
}
