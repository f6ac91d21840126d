/*
 * A full-screen, modal fragment shown after an outgoing call fails, explaining why and optionally
 * offering to message the callee. The callee and the failure reason come from MeetingFailedParams
 * stored in the fragment arguments under "content_params". These are read again in the toolbar
 * setup, the avatar binding, the error display and the message action. The injected presenter is
 * attached while the fragment is started, and its onShowError callback supplies the messaging flag
 * that picks the texts and shows or hides the bottom bar. Tapping the message button opens a new
 * conversation with the callee and closes this screen.
 */
package com.brivivel.android.app.fragments.quadanex

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible


import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.mvp.quadanex.MeetingFailedPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.MeetingFailReason
import com.brivivel.android.app.ui.navigation.params.MeetingFailedParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx
import com.google.android.material.button.MaterialButton
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

/**
 * Dependencies are filled by injectMembers through the AppStageComponent, so they are not usable
 * before injection runs.
 */
class MeetingFailedFragment : BaseAppFragmentKt(), AppStageInjectable,
        MeetingFailedPresenter.View, ParametrizedFragment {

    @Inject
    lateinit var presenter: MeetingFailedPresenter

    /**
     * Supplies the current appearance colors; only its state is read, once, when the toolbar is
     * set up.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar
        by bindView(R.id.toolbar)

    private val avatarView: ImageView
        by bindView(R.id.opponent_avatar_image_view)

    private val statusContainer: View
        by bindView(R.id.status_container)

    private val statusView: ImageView
        by bindView(R.id.status_image_view)

    private val headerTextView: TextView
        by bindView(R.id.header_text_view)

    private val messageTextView: TextView
        by bindView(R.id.message_text_view)

    private val bottomBar: View
        by bindView(R.id.bottom_bar)

    private val messageButton: MaterialButton
            by bindView(R.id.send_message_button)

    /**
     * Navigation reads the parameters through ContentParamsReader, while the rest of the class
     * reads the "content_params" argument key directly.
     */
    override fun getParams(): ContentParams = ContentParamsReader.read(this)
    override fun hideSystemToolbar() = true
    override fun startInModalMode() = true

    override fun getLayoutResource() = R.layout.fragment_meeting_failed

    private fun setupToolbar() {
        val colors = colorsCursor.state

        // Throws if there are no arguments or no parcelable under the key; the cast throws
        // ClassCastException if the params are of another type.
        val title = arguments?.let { args ->
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            (params as MeetingFailedParams).callee.safeName
        } ?: throw IllegalStateException("Fragment arguments is empty")

        toolbar.title = title
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())

        // The close icon is tinted with the theme foreground color, and tapping it closes the
        // fragment rather than navigating back.
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground())
        toolbar.setNavigationOnClickListener { closeFragment() }
    }

    /**
     * With messaging enabled, the text mentions sending a message; without it, an alternative
     * string is used. Both strings are formatted with the callee name.
     */
    private fun showNoAnswer(calleeName: String, messagingEnabled: Boolean) {
        headerTextView.setText(R.string.no_answer)
        messageTextView.text = if (messagingEnabled) {
            getString(R.string.no_answer_description, calleeName)
        } else {
            getString(R.string.no_answer_no_messaging_description, calleeName)
        }

        statusView.setImageResource(R.drawable.ic_handset_down)
        // This variant tints the status view's background, unlike busy and unavailable, which tint
        // the icon itself.
        statusView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.rhino))

        // Shifts the status badge 4 dp right and down. The busy and unavailable variants use -2
        // dp, which moves it up and left, so each variant sets both offsets explicitly.
        val extra = dpToPx(4)
        statusContainer.translationX = extra.toFloat()
        statusContainer.translationY = extra.toFloat()
    }

    private fun showBusy(calleeName: String) {
        headerTextView.setText(R.string.unavailable)
        messageTextView.text = getString(R.string.busy_description, calleeName)

        statusView.setImageResource(R.drawable.ic_notification_mark)
        // The notification mark is colored through imageTintList, so the glyph itself turns
        // salmon.
        statusView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.salmon))

        val extra = dpToPx(-2)
        statusContainer.translationX = extra.toFloat()
        statusContainer.translationY = extra.toFloat()
    }

    /**
     * Same layout as busy, but with the offline text and a rhino tint; messaging does not change
     * the text.
     */
    private fun showUnavailable(calleeName: String) {
        headerTextView.setText(R.string.unavailable)
        messageTextView.text = getString(R.string.offline_description, calleeName)

        statusView.setImageResource(R.drawable.ic_notification_mark)
        statusView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.rhino))

        val extra = dpToPx(-2)
        statusContainer.translationX = extra.toFloat()
        statusContainer.translationY = extra.toFloat()
    }

    /**
     * Same structure as no answer, but with the rejection strings and a salmon background tint on
     * the handset icon.
     */
    private fun showRejected(calleeName: String, messagingEnabled: Boolean) {
        headerTextView.setText(R.string.unavailable)
        messageTextView.text = if (messagingEnabled) {
            getString(R.string.reject_description, calleeName)
        } else {
            getString(R.string.reject_no_messaging_description, calleeName)
        }

        statusView.setImageResource(R.drawable.ic_handset_down)
        statusView.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.salmon))

        val extra = dpToPx(4)
        statusContainer.translationX = extra.toFloat()
        statusContainer.translationY = extra.toFloat()
    }

    private fun startPrivateConversation() {
        // The first stage builds switch parameters for a one-participant conversation with the
        // callee. Any failure, including the missing-argument exceptions, is logged and yields
        // null, which skips the switch.
        runCatching {
            // The analytics event is logged before the parameters are resolved, so it is recorded
            // even when building them fails.
            Logbook.logChatComposePrivateMessage()

            val participant = arguments?.let { args ->
                val params = args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")
                ChatParticipant.Producer.from((params as MeetingFailedParams).callee)
            } ?: throw IllegalStateException("Fragment arguments is empty")

            SwitcherParams.create(ContentTypes.CREATE_CONVERSATION, CreateConversationParams(listOf(participant)))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { params ->
            runCatching { contentSwitcher().switchContent(params) }
                    .onFailure { Timber.e(it, "Failed to switch to [$params]") }
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    /**
     * Shows the bottom bar only when messaging is enabled, then dispatches on the failure reason.
     * apply returns its receiver, so the trailing throw fires only when arguments are null.
     */
    override fun onShowError(messagingEnabled: Boolean) {
        arguments?.let { args ->
            (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found"))
                    as MeetingFailedParams
        }?.apply {

            bottomBar.isVisible = messagingEnabled

            when (reason) {
                MeetingFailReason.NoAnswer -> showNoAnswer(callee.safeName, messagingEnabled)
                MeetingFailReason.Busy -> showBusy(callee.safeName)
                MeetingFailReason.Unavailable -> showUnavailable(callee.safeName)
                MeetingFailReason.Rejected -> showRejected(callee.safeName, messagingEnabled)
            }
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    override fun onStart() {
        super.onStart()
        // Attaching after super.onStart and detaching before super.onStop limits the presenter's
        // view reference to the started state.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set up first, so missing or malformed arguments fail here before any
        // listener is installed.
        setupToolbar()

        messageButton.setOnClickListener {
            startPrivateConversation()
            // The fragment closes even if opening the conversation failed, because
            // startPrivateConversation swallows and logs its errors.
            closeFragment()
        }

        // bind attendee view
        arguments?.let { args ->
            (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found"))
                    as MeetingFailedParams
        }?.apply {
            // Loads the callee's avatar, resized to the icon_extra_large_size dimension, into the
            // opponent avatar view.
            AvatarLoader
                    .with(context)
                    .forItem(callee)
                    .resizeDimen(R.dimen.icon_extra_large_size)
                    .into(avatarView)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }
}
