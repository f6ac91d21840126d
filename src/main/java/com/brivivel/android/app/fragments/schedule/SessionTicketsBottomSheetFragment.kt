/*
 * Bottom sheet showing the tickets for one session. show stores the session ID in the arguments,
 * and onStart attaches the injected presenter with that ID. The presenter then pushes ticket lists
 * back through onTicketsReceived into the adapter. onStop detaches the presenter, so updates
 * arrive only while the fragment is started. A ticket modification chosen in the adapter is
 * forwarded to modifySessionCallback, which callers set on the returned fragment.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.SessionTicketsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.SessionTicket
import com.brivivel.android.app.mvp.schedule.SessionTicketsPresenter
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.bindView

import kotlin.jvm.JvmStatic

class SessionTicketsBottomSheetFragment : BaseBottomSheetFragment(),
    SessionTicketsPresenter.View, AppStageInjectable {

    interface Callback {
        fun  modifyTicketSession(session: RegistrationSession,
                                 ticket: RegistrationTicket)
    }

    val titleView: TextView by bindView(R.id.title)
    val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    /**
     * Optional. While it is null, modification clicks from the adapter are dropped.
     */
    var modifySessionCallback: Callback? = null

    /**
     * Filled by injectMembers through the AppStageComponent, and it must be set before onStart
     * uses it.
     */
    lateinit var ticketsPresenter: SessionTicketsPresenter
    private lateinit var adapter: SessionTicketsAdapter

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource(): Int = R.layout.fragment_tickets_bottom_sheet

    override fun onStart() {
        super.onStart()
        // Both assertions fail if the fragment was not created through show, since show is what
        // puts the session ID into the arguments.
        val sessionId = arguments!!.getString(ARG_SESSION_ID)!!

        ticketsPresenter.attachView(this, sessionId)
    }

    override fun onStop() {
        ticketsPresenter.detachView()
        super.onStop()
    }

    override fun onTicketsReceived(list: List<SessionTicket>) {
        // Relies on the adapter created in onViewCreated. Android runs onViewCreated before
        // onStart, and onStart is where the presenter gets attached.
        adapter.items = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView.setText(R.string.session_registration_status)

        adapter = SessionTicketsAdapter()
        // The listener's argument is destructured as ticket, then session, and the two are passed
        // to the callback in the opposite order.
        adapter.setOnTicketModificationListener { (ticket, session) ->
            modifySessionCallback?.modifyTicketSession(session, ticket)
        }

        recyclerView.adapter = adapter
    }

    companion object {

        private const val TAG = "session_tickets_bottom_sheet"
        private const val ARG_SESSION_ID = "schedule_session_id"

        /**
         * The session ID travels in the arguments so that onStart can read it again after the
         * fragment is recreated.
         */
        @JvmStatic
        fun show(sessionId: String, fragmentManager: FragmentManager): SessionTicketsBottomSheetFragment {
            val fragment = SessionTicketsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SESSION_ID, sessionId)
                }
            }
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }
}
