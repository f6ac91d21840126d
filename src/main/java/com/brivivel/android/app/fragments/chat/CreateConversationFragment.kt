/*
 * Shows a modal screen that creates a conversation described by the "content_params" argument (a
 * CreateConversationParams) and then moves to it. onViewCreated hides the chat area, colors the
 * toolbar and fills it in, attaches the presenter and asks it to check permissions. The presenter
 * answers through onMessagingStateReceived. Enabled states start createConversation, and disabled
 * states open dialogs that block until a button is pressed. Success switches content to the new
 * conversation, while errors and declined dialogs go through onErrorDialogClosed. The presenter
 * stays attached from onViewCreated until onDestroyView.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.settings.HubSettings
import com.brivivel.android.app.mvp.chat.ConversationCreatePresenter
import com.brivivel.android.app.mvp.chat.MessagingState
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.forDirect
import com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.AvatarLoader
import com.brivivel.android.app.utils.dpToPx
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.progress.MaterialProgressView
import com.makeramen.roundedimageview.RoundedImageView
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

/**
 * Serves as the presenter's View, so the presenter's callbacks land in the overrides below.
 */
class CreateConversationFragment :
        BaseAppFragmentKt(),
        AppStageInjectable,
        ParametrizedFragment,
        ConversationCreatePresenter.View {

    override fun startInModalMode() = true

    override fun hideSystemToolbar() = true

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val title: TextView by bindView(R.id.title_text_view)
    private val subtitle: TextView by bindView(R.id.subtitle_text_view)
    private val avatar: RoundedImageView by bindView(R.id.avatar_image_view)
    private val chatContainer: View by bindView(R.id.chat_container)
    private val progressView: MaterialProgressView by bindView(R.id.progress_wheel)

    /**
     * Filled by injectMembers through AppStageComponent. settingsCursor supplies the HubSettings
     * used for the company and position subtitle, and colorsCursor supplies the toolbar colors.
     */
    @Inject lateinit var settingsCursor: Cursor<HubSettings>
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var presenter: ConversationCreatePresenter

    @LayoutRes override fun getLayoutResource() = R.layout.fragment_chat

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    /**
     * Delegates explicitly to the ParametrizedFragment implementation of getParams.
     */
    override fun getParams(): ContentParams =
            super<ParametrizedFragment>.getParams()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chat area stays hidden, so this screen shows only the toolbar and progress until
        // content is switched away.
        chatContainer.visibility = View.INVISIBLE
        setupToolbar()
        updateToolbarContent()
        // Attaching comes before checkPermissions, because the presenter reports back through View
        // callbacks such as onMessagingStateReceived.
        presenter.attachView(this)
        presenter.checkPermissions()
    }

    /**
     * with(colorsCursor.state) makes foreground(), background(), text() and subtitle() read one
     * Colors snapshot. Later changes to the cursor are not applied to this toolbar.
     */
    private fun setupToolbar() = with(colorsCursor.state) {
        toolbar.navigationIcon = Utils.tintedDrawable(
                toolbar.context,
                R.drawable.ic_arrow_back,
                foreground()
        )
        toolbar.setNavigationOnClickListener { closeFragment() }
        toolbar.setBackgroundColor(background())
        baseActivity.setSupportActionBar(toolbar)
        title.setTextColor(text())
        title.setCompoundDrawables(null, null, null, null)
        subtitle.setTextColor(subtitle())
        avatar.visibility = View.VISIBLE
    }

    private fun updateToolbarContent() {
        // A missing arguments bundle or "content_params" entry throws. A ContentParams of another
        // type fails the cast. onErrorDialogClosed and the enabled branch read the params the same
        // way.
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as CreateConversationParams

        // Only a direct conversation shows the other participant in the toolbar
        val userAvatarItem = params.participants[0]
                .takeIf { forDirect(params) }

        // participants[0] is read before the forDirect check, so participants needs at least one
        // entry for either branch to run.
        if (userAvatarItem != null) {
            Utils.setValueOrHide(userAvatarItem.name, title)
            Utils.setValueOrHide(Utils.getAttendeeCompanyPosition(
                    activity,
                    userAvatarItem.company,
                    userAvatarItem.position,
                    settingsCursor.state
            ), subtitle)

            // The avatar is loaded for the participant and resized to 40 dp converted to pixels.
            AvatarLoader.with(context)
                    .forItem(userAvatarItem)
                    .resize(40.dpToPx())
                    .into(avatar)
        } else {
            // The people count is the new participants plus fromConversation's participantsCount,
            // or plus 1 when there is no fromConversation. For example, 3 participants give 4, or
            // 8 when fromConversation reports 5. The when(Unit) has only an else branch, so it
            // simply evaluates the sum.
            val participants = when (Unit) {
                else -> {
                    params.participants.size +
                            (params.fromConversation?.participantsCount ?: 1)
                }
            }

            avatar.setImageResource(R.drawable.ic_group_conversation)
            title.setText(R.string.group)
            Utils.setValueOrHide(getString(R.string.number_of_people, participants), subtitle)
        }
    }

    /**
     * The presenter calls this after a successful creation, and the screen moves straight to the
     * new conversation.
     */
    override fun onConversationCreated(conversation: Conversation) = openChat(conversation)

    private fun openChat(conversation: Conversation) {
        // If building the switcher params throws, the error is logged and openChat returns without
        // switching, so this screen stays open.
        val switcherParams = when (Unit) {
            else -> try {
                SwitcherParams.Producer.create(
                        ContentTypes.CONVERSATION,
                        ConversationParams(conversation),
                        FragmentTransitionParams.Builder().build()
                )
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Failed to get switcher params")
                return@openChat
            }
        }

        try {
            // A failing switch is only logged, and no dialog is shown.
            contentSwitcher().switchContent(switcherParams)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to switch to [$switcherParams]")
        }
    }

    override fun onConversationCreationError() {
        // Closing the alert runs onErrorDialogClosed, which leaves this screen.
        Utils.showAlert(
                activity,
                null,
                getString(R.string.can_not_create_conversation)
        ) { onErrorDialogClosed() }
    }

    /**
     * Shared exit path: it returns to fromConversation when the params carry one, and otherwise
     * closes this fragment.
     */
    private fun onErrorDialogClosed() {
        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as CreateConversationParams

        when (val fromConversation = params.fromConversation) {
            null -> closeFragment()
            else -> openChat(fromConversation)
        }
    }

    /**
     * The enabled states go on to creation, the two disabled states ask the user, and any other
     * state does nothing.
     */
    override fun onMessagingStateReceived(state: MessagingState) {
        when (state) {
            MessagingState.MESSAGING_DISABLED_BY_EVENT_ORGANIZER -> {
                // Organizer-disabled messaging offers only a Close button. onAny handles it by
                // dismissing the dialog and leaving through onErrorDialogClosed.
                MaterialDialog.Builder(requireContext()).run {
                    title(R.string.conversations_list_disabled)
                    content(R.string.conversations_list_disabled_by_organizer_message)
                    negativeText(R.string.close)
                    onAny { dialog, _ ->
                        dialog.dismiss()
                        onErrorDialogClosed()
                    }
                    // The buttons do not auto-dismiss this dialog; the handler dismisses it, and back
                    // or an outside touch cannot cancel it.
                    autoDismiss(false)
                    cancelable(false)
                    show()
                }
            }

            MessagingState.MESSAGING_DISABLED_BY_USER -> {
                MaterialDialog.Builder(requireContext()).run {
                    // Inside presenter.run, enableMessaging() is called on the presenter.
                    presenter.run {
                        title(R.string.enable_messaging_dialog_title)
                        content(R.string.enable_messaging_dialog_content)
                        positiveText(R.string.enable)
                        onPositive { dialog, _ ->
                            dialog.dismiss()
                            // The dialog is dismissed first, and any later step after enabling is
                            // up to the presenter.
                            enableMessaging()
                        }
                        negativeText(android.R.string.cancel)
                        onNegative { dialog, _ ->
                            dialog.dismiss()
                            onErrorDialogClosed()
                        }
                        // As with the organizer dialog, only the two button handlers can close
                        // this dialog.
                        autoDismiss(false)
                        cancelable(false)
                        show()
                    }
                }
            }

            // Every enabled state reads the params again and asks the presenter to create the
            // conversation. The result comes back through onConversationCreated or
            // onConversationCreationError.
            MessagingState.MESSAGING_ENABLED_EVENT_LEVEL,
            MessagingState.MESSAGING_GROUP_ENABLED,
            MessagingState.MESSAGING_DIRECT_ENABLED -> {
                val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
                val params = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as CreateConversationParams
                presenter.createConversation(params)
            }

            else -> {
            }
        }
    }

    /**
     * The show flag maps directly to showing or hiding progressView. The outer when(Unit) only
     * wraps the inner when as the expression body.
     */
    override fun onShowProgress(show: Boolean) = when (Unit) {
        else -> when (show) {
            true -> {
                progressView.show()
            }

            false -> {
                progressView.hide()
            }
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before super.onDestroyView, so the presenter drops this View
        // before the base class tears the view down.
        presenter.detachView()
        super.onDestroyView()
    }
}
