/*
 * Shows a bottom sheet of existing conversations that match a set of chat participants. show()
 * stores the participants in the arguments. On start, the sheet attaches to the injected presenter
 * and searches by those participants. The presenter replies through onSuggestionsFound, which
 * fills the list, or onSuggestionsNotFound, which skips the list and goes straight to creation.
 * Each user choice dismisses the sheet first and then reports through one of the two callback
 * properties.
 */
package com.brivivel.android.app.fragments.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationListItem
import com.brivivel.android.app.adapters.chat.conversations.SuggestedConversationsAdapter
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.chat.Conversation
import com.brivivel.android.app.model.chat.toConversation
import com.brivivel.android.app.mvp.chat.SuggestedConversationsPresenter
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.BrivivelButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class SuggestedConversationsBottomSheet : BottomSheetDialogFragment(), SuggestedConversationsPresenter.View{

    companion object {
        const val TAG = "suggested_conversations_bottom_sheet"
        private const val PARAM_PARTICIPANTS = "participants"

        fun show(fragmentManager: FragmentManager, participants: ArrayList<ChatParticipant>): SuggestedConversationsBottomSheet {
            val sheet = SuggestedConversationsBottomSheet()
            val bundle = Bundle()
            bundle.putParcelableArrayList(PARAM_PARTICIPANTS, participants)
            sheet.arguments = bundle
            sheet.show(fragmentManager, TAG)
            return sheet
        }
    }

    @Inject
    lateinit var suggestedConversationsPresenter: SuggestedConversationsPresenter

    /**
     * Callers set these after show() returns. While they are null, the ?.invoke calls below skip
     * the notification.
     */
    var onConversationSelected: ((it: Conversation) -> Unit)? = null
    var onCreateConversation: ((participants: ArrayList<ChatParticipant>) -> Unit)? = null

    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val createButton by bindView<BrivivelButton>(R.id.button_create_group)
    private lateinit var suggestionsAdapter: SuggestedConversationsAdapter

    /**
     * Runs action only when the arguments hold the participant list. With no arguments or no list
     * it does nothing.
     */
    private inline fun withParticipants(crossinline action: (ArrayList<ChatParticipant>) -> Unit) {
        arguments?.getParcelableArrayList<ChatParticipant>(PARAM_PARTICIPANTS)?.let {
            action(it)
        }
    }

    override fun getTheme(): Int = R.style.BrivivelBottomSheetDialogTheme

    /**
     * The presenter is injected only when the host is a BaseAppActivity with a non-null
     * appStageComponent. Otherwise the lateinit presenter stays unset, and its first access in
     * onStart throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? BaseAppActivity)?.appStageComponent?.let { it.inject(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversation_suggestions_bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before the search so the presenter can reply to this sheet.
        // onViewCreated has already created suggestionsAdapter by this point, so
        // onSuggestionsFound can use it.
        suggestedConversationsPresenter.attachView(this)

        withParticipants { suggestedConversationsPresenter.findByParticipants(it) }
    }

    override fun onStop() {
        // Detaching before super.onStop pairs with the attach in onStart, so each start attaches
        // again and runs a fresh search.
        suggestedConversationsPresenter.detachView()
        super.onStop()
    }

    override fun onSuggestionsFound(suggestions: List<SuggestedConversationListItem>) {
        suggestionsAdapter.swap(suggestions, true)
    }

    override fun onSuggestionsNotFound() {
        // With no matches there is nothing to choose. The sheet closes and the caller is asked to
        // create a conversation for the same participants.
        dismiss()

        withParticipants {
            onCreateConversation?.invoke(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        suggestionsAdapter = SuggestedConversationsAdapter()
        // A tapped suggestion is converted with toConversation before it is handed to
        // onConversationSelected.
        suggestionsAdapter.setOnSuggestionClick {
            dismiss()
            onConversationSelected?.invoke(it.toConversation())
        }

        recyclerView.apply {
            adapter = suggestionsAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Gives the same outcome as onSuggestionsNotFound, but here the user chooses it while
        // suggestions are shown.
        createButton.setOnClickListener {
            dismiss()
            withParticipants { onCreateConversation?.invoke(it) }
        }
    }
}
