package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper
import com.brivivel.android.app.fragments.schedule.stream.HLSInlinePlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.WebInlinePlayerFragment
import com.brivivel.android.app.fragments.schedule.stream.ZoomInlinePlayerFragment
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.RtmpStream
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.providers.extensions.displayTimeZone
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SessionActivityStreamParams
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.threeten.bp.ZoneId

/**
 * A session of a schedule: title, time, place and description, and above them the session's
 * inline player for its stream (a meeting joins in the meeting player; an HLS stream or a web video
 * plays in theirs).
 */
class SessionFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable {

    lateinit var findSession: (scheduleId: String, sessionId: String) -> Session?

    /** The zone the user chose to see a schedule's times in. */
    lateinit var timeZoneType: (scheduleId: String) -> ScheduleTimeZoneType

    /** Loads the event from the server (opened from a reminder while the app was not running, it is not loaded yet). */
    lateinit var loadEvent: () -> Single<*>

    private var loading: Disposable? = null

    private val title by bindView<TextView>(R.id.session_title)
    private val time by bindView<TextView>(R.id.session_time)
    private val location by bindView<TextView>(R.id.session_location)
    private val description by bindView<TextView>(R.id.session_description)

    override fun getLayoutResource() = R.layout.fragment_session

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = ContentParamsReader.readParams(this) as SessionParams
        if (findSession(params.scheduleId, params.sessionId) != null) return showSession(view, params, savedInstanceState)
        loading = loadEvent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSession(view, params, savedInstanceState) }, { closeFragment() })
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    private fun showSession(view: View, params: SessionParams, savedInstanceState: Bundle?) {
        val session = findSession(params.scheduleId, params.sessionId) ?: return closeFragment()
        val zone = params.timezone?.let { ZoneId.of(it) } ?: session.displayTimeZone(timeZoneType(params.scheduleId))
        title.text = session.title()
        time.text = getString(R.string.session_time_range,
                TimeUtils.formatLocalTime(context, session.startTimeRelativeTo(zone)),
                TimeUtils.formatLocalTime(context, session.endTime().atZone(session.settings()?.zoneId() ?: zone)
                        .withZoneSameInstant(zone).toLocalDateTime()))
        location.text = session.location()
        description.text = session.description()
        // The user's tickets for this session; the one picked opens its sessions' registration.
        view.findViewById<View>(R.id.session_registration_button).setOnClickListener {
            SessionTicketsBottomSheetFragment.show(session.id(), childFragmentManager).modifySessionCallback =
                    object : SessionTicketsBottomSheetFragment.Callback {
                        override fun modifyTicketSession(session: RegistrationSession, ticket: RegistrationTicket) =
                                contentSwitcher().switchContent(ContentTypes.TICKET_REGISTRATION, TicketRegistrationParams(ticket))
                    }
        }
        // The session's feed of posts.
        view.findViewById<View>(R.id.session_activity_button).setOnClickListener {
            contentSwitcher().switchContent(ContentTypes.SESSION_ACTIVITY_STREAM, SessionActivityStreamParams(session.id(), session.title()))
        }
        if (savedInstanceState == null) {
            playerFor(session, params.scheduleId)?.let {
                childFragmentManager.beginTransaction().replace(R.id.session_player_container, it).commitNow()
            }
        }
    }

    /**
     * A screen the inline player opens for a result (the explain-permissions screen) is started from
     * the host's current screen, this one; its answer goes on to the player.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /** The inline player of the session's stream; none for a session without one it can play. */
    private fun playerFor(session: Session, scheduleId: String): Fragment? {
        val video = session.video() ?: return null
        val meeting = video.streams.entries.firstOrNull { it.value == "zoom" }
        val url = meeting?.let { video.meetingUrls[it.key] }
        if (meeting != null && url != null) return ZoomInlinePlayerFragment().apply {
            arguments = InlineStreamHelper.arguments(ZoomStream(meeting.key, url), session.id(), scheduleId)
        }
        // A web video plays in its host's page.
        video.streams.entries.firstOrNull { it.value == "web" }?.let { video.webStreams[it.key] }?.let {
            return WebInlinePlayerFragment().apply {
                arguments = InlineStreamHelper.arguments(it, session.id(), scheduleId)
            }
        }
        // A stream on the events' own host, or an RTMP one served as HLS, plays in the HLS player.
        val hls = video.streams.entries.firstOrNull { it.value == "hls" }?.let { BrivivelStream(it.key) }
                ?: video.streams.entries.firstOrNull { it.value == "rtmp" }?.let { RtmpStream(it.key) }
                ?: return null
        return HLSInlinePlayerFragment().apply {
            arguments = InlineStreamHelper.arguments(hls, session.id(), scheduleId)
        }
    }
}
