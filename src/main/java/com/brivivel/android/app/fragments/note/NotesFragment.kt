/*
 * Lists the notes on one object, identified by the type and id in its arguments, and opens
 * NewNoteFragment with the same arguments when New note is tapped. Loading starts in onStart and
 * is disposed in onStop, so coming back from the editor reloads the list and shows a note that was
 * just saved. Each load replaces all rows with one TextView per note string.
 */
package com.brivivel.android.app.fragments.note

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's notes on an item of the event, oldest first; "New note" writes another.
 */
class NotesFragment : BaseAppFragmentKt() {

    private var loading: Disposable? = null

    override fun getLayoutResource() = R.layout.fragment_notes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are read once for the button; onStart reads the same keys again on every load.
        val type = requireArguments().getString(NewNoteFragment.ARG_TYPE)!!
        val id = requireArguments().getString(NewNoteFragment.ARG_ID)!!
        view.findViewById<View>(R.id.note_new).setOnClickListener {
            baseActivity.switchContent(NewNoteFragment().apply { arguments = NewNoteFragment.arguments(type, id) })
        }
    }

    override fun onStart() {
        super.onStart()
        // requireView works here because onStart runs after onViewCreated, while the view exists.
        val list = requireView().findViewById<LinearLayout>(R.id.notes_list)
        val stage = baseActivity.appStageComponent
        loading = stage.app.rpcApi.getNotes(stage.appId, stage.eventId, requireArguments().getString(NewNoteFragment.ARG_TYPE)!!,
                requireArguments().getString(NewNoteFragment.ARG_ID)!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notes ->
                    list.removeAllViews()
                    // removeAllViews runs before the rows are added, so a reload does not double
                    // them; an empty result leaves the list empty.
                    notes.forEach { note -> list.addView(TextView(requireContext()).apply { text = note }) }
                }, { Timber.e(it, "Failed to load the notes") })
    }

    override fun onStop() {
        // A load still running at stop is dropped, and the next onStart starts a new one.
        loading?.dispose()
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: BaseAppActivity, sponsor: Sponsor): Fragment =
                NotesFragment().apply { arguments = NewNoteFragment.arguments("sponsor", sponsor.id()) }

        @JvmStatic
        fun newInstance(activity: BaseAppActivity, exhibitor: Exhibitor): Fragment =
                NotesFragment().apply { arguments = NewNoteFragment.arguments("exhibitor", exhibitor.id()) }
    }
}
