package com.brivivel.android.app.adapters.quadanex

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.chat.ConversationFragment
import com.brivivel.android.app.fragments.chat.CreateConversationFragment
import com.brivivel.android.app.fragments.quadanex.pages.ChildBottomSheetPageCollapsedListener
import com.brivivel.android.app.fragments.quadanex.pages.MeetingOrganizationDetailsFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.params.ConversationParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.MeetingOrganizationParams

/**
 * The pages of a call's bottom sheet: the chat with the callee (the existing [conversation], or a
 * new chat with [attendee] where there is none) and the page of the organization the callee
 * represents. Each page that wants to know when the sheet collapses joins
 * [childBottomSheetPageCollapsedListeners].
 */
class MeetingBottomSheetInfoAdapter(
    fragment: Fragment,
    private val organizationId: String,
    private val attendee: Attendee,
    private val conversation: Conversation?,
    private val childBottomSheetPageCollapsedListeners: MutableList<ChildBottomSheetPageCollapsedListener>
) : FragmentStateAdapter(fragment) {

    enum class Pages(val position: Int, @DrawableRes val iconRes: Int) {
        CHAT(0, R.drawable.ic_meeting_tab_chat),
        ORGANIZATION(1, R.drawable.ic_meeting_tab_organization)
    }

    override fun getItemCount(): Int = Pages.values().size

    override fun createFragment(position: Int): Fragment {
        val page: Fragment = when (Pages.values()[position]) {
            Pages.CHAT -> if (conversation != null) {
                ContentSwitcherCompat.asFragment(ConversationParams(conversation, isShowInMeeting = true),
                    ConversationFragment::class.java)
            } else {
                ContentSwitcherCompat.asFragment(CreateConversationParams(listOf(ChatParticipant(attendee))),
                    CreateConversationFragment::class.java)
            }
            Pages.ORGANIZATION -> ContentSwitcherCompat.asFragment(MeetingOrganizationParams(organizationId),
                MeetingOrganizationDetailsFragment::class.java)
        }
        if (page is ChildBottomSheetPageCollapsedListener) childBottomSheetPageCollapsedListeners.add(page)
        return page
    }
}
