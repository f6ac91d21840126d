/*
 * Screen that edits an existing post's text, with attendee mentions, and shows its optional image
 * in a modal view whose toolbar is styled from the appearance colors. onViewCreated reads
 * EditPostParams from the arguments, restores saved mention state, builds toolbar and editor, then
 * asks the presenter to load the post by id. The presenter, attached from onStart to onStop,
 * answers through the View callbacks with text, image, length limit and remaining-symbol count.
 * TextWithMentions tracks the edit field only while resumed, and the save button sends its text
 * back to the presenter. Picking a mention opens MentionsFragment, and its result comes back
 * through onActivityResult.
 */
package com.brivivel.android.app.fragments.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.MentionsFragment
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment
import com.brivivel.android.app.mvp.schedule.activity.EditPostPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams
import com.brivivel.android.app.ui.navigation.params.EditPostParams
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionBuilders
import com.brivivel.android.app.ui.navigation.transition.imagePreview
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.helpers.AttendeeMentionSpan
import com.brivivel.android.app.utils.helpers.TextWithMentions
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.widget.BrivivelEditText
import com.brivivel.android.app.widget.SimpleTextWatcher
import com.zensarix.reductor.Cursor
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class EditPostFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, EditPostPresenter.View {

    override fun getLayoutResource() = R.layout.fragment_post_edit

    override fun startInModalMode(): Boolean {
        return true
    }

    override fun hideSystemToolbar(): Boolean = true

    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val postEditView: BrivivelEditText by bindView(R.id.message_edit_text)
    private val postImageView: ImageView by bindView(R.id.message_image)
    private val postSymbolsCounterView: TextView by bindView(R.id.chars_left_text_view)

    /**
     * Pixel size computed once at construction and used for both width and height of the thumbnail
     * resize.
     */
    private val imageSize = dpToPx(80)
    private val textWithMentions = TextWithMentions()

    /**
     * Set by injectMembers through component.inject, and read in setupToolbar.
     */
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * Set to true just before the mention selector opens, and cleared by hideKeyboardOnPause.
     */
    private val keepKeyboardOnPause = AtomicBoolean()

    /**
     * compareAndSet returns true only if the flag was set, and resets it at the same time, so
     * after a mention selector opens the next pause returns false and keeps the keyboard, while
     * every other pause returns true.
     */
    override fun hideKeyboardOnPause(): Boolean = keepKeyboardOnPause.compareAndSet(true, false).not()

    lateinit var presenter: EditPostPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A returned Intent adds a mention only when it carries an attendee id, and the shown text
        // falls back to that id when the text extra is missing.
        data?.let {
            val text = it.getStringExtra("MentionsFragment.RESULT_TEXT")
            val attendeeId = it.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID")
            attendeeId?.let { attendee-> textWithMentions.addMention(attendee, text ?: attendee) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested 500 ms later through the view's own message queue.
        postEditView.let { editView ->
            editView.postDelayed({
                Utils.requestFocusAndKeyboard(editView)
            }, 500.toLong())
        }

        // The watcher and selection listener are attached here and removed in onPause, so repeated
        // resumes never stack duplicate listeners. Binding waits until TextWithMentions has been
        // initialized.
        postEditView.addTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener { start, end -> textWithMentions.updateSelection(start, end) }
        if(textWithMentions.isInitialized) {
            textWithMentions.bind(postEditView)
        }
    }

    override fun onPause() {
        postEditView.removeTextChangedListener(textWithMentions)
        postEditView.setOnSelectionChangedListener(null)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so onViewCreated can restore the mention state after recreation.
        textWithMentions.save(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must hold an EditPostParams under "content_params". Missing arguments or a
        // missing parcelable throw IllegalStateException, and another ContentParams type fails the
        // cast. Image visibility is set from hasImage before the presenter reports a URL.
        arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as EditPostParams
            postImageView.visibility = if (params.hasImage) View.VISIBLE else View.GONE
        } ?: throw IllegalStateException("Fragment arguments is empty")

        if (savedInstanceState != null) {
            // Restored before the editor and presenter are set up, so later callbacks see the
            // restored state.
            textWithMentions.restore(savedInstanceState)
        }

        setupToolbar()
        setupEditor()

        arguments?.let {
            val editPostParams = (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as EditPostParams
            // Starts loading the post. The results arrive through onPostTextUpdated and
            // onPostImageUpdated.
            presenter.setPost(editPostParams.postId, editPostParams.hasImage)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    override fun onPostEdited() {
        closeFragment()
    }

    override fun onPostTextUpdated(text: String, mentions: List<MentionAttachment>) {
        // Only the first text update seeds the editor, and later updates are ignored while it is
        // already initialized.
        if(!textWithMentions.isInitialized) {
            textWithMentions.initialize(text, mentions)
            textWithMentions.bind(postEditView)
        }
    }

    override fun onPostImageUpdated(imageUrl: String?) {
        // A null URL hides the thumbnail even when the arguments said the post has an image.
        if (imageUrl == null) {
            postImageView.visibility = View.GONE
        } else {
            postImageView.visibility = View.VISIBLE
            updateImage(imageUrl)
        }
    }

    override fun onSetSymbolsLimit(limit: Int) {
        // Each existing LengthFilter is replaced with one for the new limit and other filters are
        // kept. For example, a limit of 500 swaps the old maximum for 500, but if no LengthFilter
        // is present no limit is added.
        val filters = postEditView.filters
        postEditView.filters = filters.map { filter ->
            when (filter) {
                is InputFilter.LengthFilter -> InputFilter.LengthFilter(limit)
                else -> filter
            }
        }.toTypedArray()
    }

    override fun onShowSymbolsLimitCounter(symbolsLeft: Int?) {
        // A null count hides the counter. A value such as 12 picks the plural form for 12 and
        // shows it.
        if (symbolsLeft == null) {
            postSymbolsCounterView.visibility = View.GONE
        } else {
            postSymbolsCounterView.text = postSymbolsCounterView.resources.getQuantityString(R.plurals.d_symbols_left, symbolsLeft, symbolsLeft)
            postSymbolsCounterView.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenter callbacks are wired only between onStart and onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    private fun setupEditor() {
        // Every mention span is drawn in the ocean_blue color, and typing a mention trigger opens
        // the selector with the typed text.
        val mentionsColor: Int = ContextCompat.getColor(requireContext(), R.color.ocean_blue)
        textWithMentions.setMentionSpanGenerator { AttendeeMentionSpan(mentionsColor, it) }
        textWithMentions.setOnShowMentionSelector { onShowMentionsSelector(it) }
        // Added once per view creation, apart from the TextWithMentions watcher. It reads the
        // toolbar's save item, so setupToolbar must run first, as onViewCreated does. A blank text
        // dims the save label to 0.6 alpha.
        postEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(s ?: "")
                toolbar.menu.findItem(R.id.save_post).actionView.alpha = if(s.isNullOrBlank()) 0.6f else 1f
            }
        })
    }

    private fun setupToolbar() {
        // Colors are read once from the cursor's current state, so later changes are not applied
        // to this toolbar.
        val colors: AppearanceSettings.Colors = colorsCursor.state
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.setNavigationIcon(Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground()))
        toolbar.setNavigationOnClickListener{ _ -> closeFragment() }
        toolbar.inflateMenu(R.menu.menu_post_edit)

        val savePostItem = toolbar.menu.findItem(R.id.save_post)
        // The menu item is replaced by a text view so it can be colored, and setupEditor later
        // changes this same view's alpha.
        savePostItem.setActionView(R.layout.layout_menu_text_item)
        val button = savePostItem.actionView as TextView
        button.setText(R.string.save)
        button.setTextColor(colors.foreground())
        button.setOnClickListener{
            // Blank or null text is not sent, so saving an empty post does nothing.
            textWithMentions.text?.takeIf { it.isNotBlank() }?.let(presenter::applyChanges)
        }
    }

    private fun updateImage(url: String) {
        // The image is resized to a square of imageSize and center-cropped, and tapping it opens
        // the full-size preview.
        loadSafe(PicassoProvider.get(), url)
                .resize(imageSize, imageSize)
                .centerCrop()
                .into(postImageView, null)
        postImageView.setOnClickListener {
            openFullscreenImage(url)
        }
    }

    private fun onShowMentionsSelector(mentionText: String) {
        // Two steps run one after the other: building the switcher params, then switching. A
        // failure in either step is logged, and if building fails no switch is attempted. The flag
        // is set first so the pause caused by opening the selector keeps the keyboard.
        runCatching {
            keepKeyboardOnPause.set(true)
            val fragment = MentionsFragment.newInstance("", mentionText)
            SwitcherParams.Producer.create(ContentTypes.FRAGMENT, BaseFragmentParams.create(fragment), null, true)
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

    private fun openFullscreenImage(imageUrl: String) {
        // This uses the same build-then-switch pattern as the mention selector, with an
        // image-preview transition anchored on the thumbnail view.
        runCatching {
            SwitcherParams.Producer.create(ContentTypes.IMAGE_PREVIEW, ImagePreviewParams(Uri.parse(imageUrl)),
                    ActivityTransitionBuilders.buildActivityTransition().imagePreview(postImageView))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }
}
