/*
 * Fetches one speaker by the params' id on the io scheduler, then fills the name, the position
 * line and the description on the main thread. A failure is only logged. The request is held in a
 * CompositeDisposable that is cleared in onDestroyView.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SpeakerParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A speaker's page, from the events server: name, position and company, and the speaker's story.
 */
class SpeakerFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_speaker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stage = baseActivity.appStageComponent
        disposables.add(stage.app.rpcApi.getSpeaker(stage.appId, stage.eventId, (getParams() as SpeakerParams).speakerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ speaker ->
                    view.findViewById<TextView>(R.id.speaker_name).text = "${speaker.firstName()} ${speaker.lastName()}"
                    // Blank parts are dropped before joining: position "CTO" with a blank company
                    // gives "CTO", and when both are blank the line is empty.
                    view.findViewById<TextView>(R.id.speaker_position).text =
                            listOf(speaker.position(), speaker.company()).filter { it.isNotBlank() }.joinToString(", ")
                    view.findViewById<TextView>(R.id.speaker_description).text = speaker.description()
                }, { Timber.e(it, "Failed to load the speaker") }))
    }

    override fun onDestroyView() {
        // Clearing cancels a pending load, so its subscriber never writes into the views of a
        // destroyed layout.
        disposables.clear()
        super.onDestroyView()
    }
}
