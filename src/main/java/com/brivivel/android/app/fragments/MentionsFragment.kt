/*
 * A search field drives a list of attendees. Each text change cancels the running search and
 * starts a new one on the io scheduler that asks for at most PAGE results. Results arrive on the
 * main thread and replace the whole list. Tapping a row sets the hosting activity's result to OK
 * with the person's name and id, then finishes that activity. The search starts from the text
 * passed in the arguments, and the provider must already be injected when the view is created.
 */
package com.brivivel.android.app.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.providers.datasets.AttendeesProvider
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.widget.SimpleTextWatcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Picks the attendee to mention: the event's attendees whose name or company holds the text
 * typed after the "@"; a tap answers the person's name and id
 * ([RESULT_TEXT], [RESULT_ATTENDEE_ID]) to the screen that asked.
 */
class MentionsFragment : BaseAppFragmentKt(), AppStageInjectable {

    /**
     * Set by component.inject in injectMembers, and first used by the search in onViewCreated.
     */
    lateinit var attendeesProvider: AttendeesProvider

    private val adapter = AttendeesAdapter { pick(it) }
    /**
     * Holds the one search in flight; disposing it before each new search stops an older phrase's
     * results from replacing newer ones.
     */
    private var search: Disposable? = null

    override fun getLayoutResource() = R.layout.fragment_mentions

    override fun startInModalMode() = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val input = view.findViewById<EditText>(R.id.search_edit_text)
        // Missing arguments give an empty field. The text is set before the watcher is added, so
        // this does not start a search by itself.
        input.setText(arguments?.getString(ARG_TEXT).orEmpty())
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search(s?.toString().orEmpty())
            }
        })
        // Runs the first search for the initial text, because the watcher was not there when it
        // was set.
        search(input.text.toString())
    }

    override fun onDestroyView() {
        // Stops a pending search from updating the adapter after the view is gone.
        search?.dispose()
        super.onDestroyView()
    }

    private fun search(phrase: String) {
        search?.dispose()
        // Sends the trimmed phrase and asks for at most PAGE (50) results. An error is only
        // logged, and the list keeps what it last showed.
        search = attendeesProvider.search(phrase.trim(), AttendeeFilter(), null, 0, PAGE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.update(it.attendees) }, { Timber.e(it, "Failed to search attendees") })
    }

    private fun pick(attendee: Attendee) {
        // With no activity attached, the tap is ignored.
        activity?.apply {
            setResult(Activity.RESULT_OK, Intent()
                    .putExtra(RESULT_TEXT, attendee.safeName)
                    .putExtra(RESULT_ATTENDEE_ID, attendee.id()))
            // Ends the whole hosting activity, which delivers the result to whoever started it.
            finish()
        }
    }

    private class AttendeesAdapter(private val onPick: (Attendee) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var attendees: List<Attendee> = emptyList()

        fun update(list: List<Attendee>) {
            attendees = list
            // Redraws every row, since the new list may share nothing with the old one.
            notifyDataSetChanged()
        }

        override fun getItemCount() = attendees.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text.gravity = Gravity.CENTER_VERTICAL
            // Converts 48 dp to pixels. Example: density 2.0 gives 96 px, and 2.625 gives 126.
            text.minHeight = (48 * parent.resources.displayMetrics.density).toInt()
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val attendee = attendees[position]
            (holder.itemView as TextView).text = attendee.safeName
            // The listener is set on each bind because views are recycled, so it must capture this
            // row's attendee.
            holder.itemView.setOnClickListener { onPick(attendee) }
        }
    }

    companion object {
        const val RESULT_TEXT = "MentionsFragment.RESULT_TEXT"
        const val RESULT_ATTENDEE_ID = "MentionsFragment.RESULT_ATTENDEE_ID"
        private const val ARG_CONTEXT_ID = "MentionsFragment.CONTEXT_ID"
        private const val ARG_TEXT = "MentionsFragment.TEXT"
        /**
         * The most attendees one search asks for.
         */
        private const val PAGE = 50

        /** The picker for a mention in [contextId]'s text (may be empty), starting from [text]. */
        @JvmStatic
        fun newInstance(contextId: String, text: String) = MentionsFragment().apply {
            // The picker's inputs travel in the arguments bundle, so they survive the fragment
            // being recreated.
            arguments = Bundle().apply {
                putString(ARG_CONTEXT_ID, contextId)
                putString(ARG_TEXT, text)
            }
        }
    }
}
