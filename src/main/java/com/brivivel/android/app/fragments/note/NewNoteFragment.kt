/*
 * Reads the object type and id from its arguments and, on Save, posts the note text to the server.
 * Success closes the screen, while failure shows the general error alert and keeps the text. The
 * saving disposable allows only one save at a time and is disposed along with the view. The
 * companion builds the argument bundle that NotesFragment also reads, so both screens use the same
 * keys.
 */
package com.brivivel.android.app.fragments.note

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.utils.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Writes a note on an item of the event (a sponsor, an exhibitor); Save keeps it on the server and
 * goes back.
 */
class NewNoteFragment : BaseAppFragmentKt() {

    /**
     * Holds the save in progress; null or disposed means no save is running.
     */
    private var saving: Disposable? = null

    override fun getLayoutResource() = R.layout.fragment_new_note

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view.findViewById<EditText>(R.id.note_text)
        view.findViewById<View>(R.id.note_save).setOnClickListener {
            // Blank text, such as only spaces, is not sent, and a tap while a save is pending is
            // ignored. A save that has finished reports itself disposed, so later taps go through
            // again.
            if (text.text.isBlank() || saving?.isDisposed == false) return@setOnClickListener
            val stage = baseActivity.appStageComponent
            // The !! asserts that the arguments hold both keys, which arguments() always writes
            // together.
            saving = stage.app.rpcApi.addNote(stage.appId, stage.eventId, requireArguments().getString(ARG_TYPE)!!,
                    requireArguments().getString(ARG_ID)!!, text.text.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ closeFragment() }, { Utils.showGeneralErrorAlert(context) })
        }
    }

    override fun onDestroyView() {
        // Disposing drops the result, so a save still pending when the view goes neither closes
        // the screen nor shows the alert.
        saving?.dispose()
        super.onDestroyView()
    }

    companion object {
        internal const val ARG_TYPE = "note_object_type"
        internal const val ARG_ID = "note_object_id"

        /**
         * Both keys are written together; NewNoteFragment and NotesFragment read them with !!, so
         * a bundle missing either one fails there.
         */
        internal fun arguments(type: String, id: String) = Bundle().apply {
            putString(ARG_TYPE, type)
            putString(ARG_ID, id)
        }

        @JvmStatic
        fun newInstanceCreateNote(activity: BaseAppActivity, sponsor: Sponsor): Fragment =
                NewNoteFragment().apply { arguments = arguments("sponsor", sponsor.id()) }

        @JvmStatic
        fun newInstanceCreateNote(activity: BaseAppActivity, exhibitor: Exhibitor): Fragment =
                NewNoteFragment().apply { arguments = arguments("exhibitor", exhibitor.id()) }
    }
}
