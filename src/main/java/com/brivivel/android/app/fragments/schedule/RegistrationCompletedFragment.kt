/*
 * Shows the registration-completed message and closes itself when Done is tapped.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt

/**
 * Confirms a completed ticket registration; Done goes back.
 */
class RegistrationCompletedFragment : BaseAppFragmentKt() {

    override fun getLayoutResource() = R.layout.fragment_registration_completed

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.registration_completed_message).setText(R.string.registration_completed)
        // The Done view is found by id each time the view is created, and its listener only closes
        // this screen; no result is set.
        view.findViewById<View>(R.id.registration_completed_done).setOnClickListener { closeFragment() }
    }
}
