/*
 * Shows a public channel chat and, depending on the conversation's state, swaps the message input
 * for a join panel. Each conversation update puts the screen into one of three states: closed,
 * join required, or joined. The join button asks the chat presenter to join and shows a loader
 * until a later update reports that joining is no longer required. The toolbar subtitle shows the
 * channel's total participant count.
 */
package com.brivivel.android.app.fragments.chat

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.Logbook
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.ConversationHelper
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.ProgressBrivivelButton

class ChannelFragment : BaseChatFragment(), AppStageInjectable {

    private val joinLayout by bindView<LinearLayout>(R.id.join_frame)
    private val joinText by bindView<TextView>(R.id.join_text)
    private val channelClosedText by bindView<TextView>(R.id.channel_closed_text)
    private val joinButton by bindView<ProgressBrivivelButton>(R.id.join_button)

    override fun getLayoutResource() : Int = R.layout.fragment_chat

    override fun injectMembers(component : AppStageComponent) {
        component.inject(this)
    }

    override fun onConversationUpdated(conversationHelper : ConversationHelper) {
        super.onConversationUpdated(conversationHelper)

        // Closed is checked first, so a closed channel shows the closed text even if joining would
        // also be required.
        if (conversationHelper.isConversationClosed) {
            messageActionHelper.showMessageInput(false)
            joinLayout.visibility = View.VISIBLE
            channelClosedText.visibility = View.VISIBLE
            joinText.visibility = View.GONE
            joinButton.visibility = View.GONE
        } else if (conversationHelper.isJoinRequired) {
            messageActionHelper.showMessageInput(false)
            joinLayout.visibility = View.VISIBLE
            joinText.apply {
                val purpose = conversationHelper.purpose
                text = purpose
                // The purpose text shows only when it is non-null and not blank; otherwise only
                // the join button appears.
                visibility = if (purpose != null && !purpose.isBlank()) View.VISIBLE else View.GONE
            }
            joinButton.visibility = View.VISIBLE
            channelClosedText.visibility = View.GONE
        } else {
            messageActionHelper.showMessageInput(true)
            // The loader started by the join click is stopped here, once the conversation no
            // longer requires joining.
            joinButton.showLoader(false)
            joinLayout.visibility = View.GONE
        }
    }

    override fun onShowKeyboard() {
        // The keyboard is suppressed while the join panel is showing, since the message input is
        // hidden then.
        if (joinLayout.visibility == View.GONE) {
            super.onShowKeyboard()
        }
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarTitle.setOnClickListener { openChatDetails() }

        joinButton.setOnClickListener {
            chatPresenter.joinConversation()
            // The loader stays on until a conversation update arrives. Nothing here resets it if
            // joining fails.
            joinButton.showLoader(true)
        }
    }

    override fun onViewProfile(participant : ChatParticipant) {
        // Logged under the public group context before the base class opens the profile.
        Logbook.logChatViewParticipantDetails("public_group_conversation")
        super.onViewProfile(participant)
    }

    override fun setSubtitle(subtitleView : TextView) {
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = getString(R.string.number_of_people, conversationHelper.participantsTotalCount)
    }
}
