package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.schedule.stream.InlineStreamHelper
import com.brivivel.android.app.fragments.schedule.stream.ZoomInlinePlayerFragment
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.model.features.items.startTimeRelativeTo
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.TimeUtils
import com.brivivel.android.app.utils.binding.bindView
import org.threeten.bp.ZoneId

/**
 * A session of a schedule: title, time, place and description, and above them the session's
 * inline player for its stream (a meeting joins in the meeting player).
 */
class SessionFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable {

    lateinit var findSession: (scheduleId: String, sessionId: String) -> Session?

    private val title by bindView<TextView>(R.id.session_title)
    private val time by bindView<TextView>(R.id.session_time)
    private val location by bindView<TextView>(R.id.session_location)
    private val description by bindView<TextView>(R.id.session_description)

    override fun getLayoutResource() = R.layout.fragment_session

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = ContentParamsReader.readParams(this) as SessionParams
        val session = findSession(params.scheduleId, params.sessionId) ?: return closeFragment()
        val zone = params.timezone?.let { ZoneId.of(it) } ?: session.settings()?.zoneId() ?: ZoneId.systemDefault()
        title.text = session.title()
        time.text = getString(R.string.session_time_range,
                TimeUtils.formatLocalTime(context, session.startTimeRelativeTo(zone)),
                TimeUtils.formatLocalTime(context, session.endTime().atZone(session.settings()?.zoneId() ?: zone)
                        .withZoneSameInstant(zone).toLocalDateTime()))
        location.text = session.location()
        description.text = session.description()
        if (savedInstanceState == null) {
            playerFor(session, params.scheduleId)?.let {
                childFragmentManager.beginTransaction().replace(R.id.session_player_container, it).commitNow()
            }
        }
    }

    /** The inline player of the session's stream; none for a session without one it can play. */
    private fun playerFor(session: Session, scheduleId: String): Fragment? {
        val video = session.video() ?: return null
        val meeting = video.streams.entries.firstOrNull { it.value == "zoom" }
        val url = meeting?.let { video.meetingUrls[it.key] } ?: return null
        return ZoomInlinePlayerFragment().apply {
            arguments = InlineStreamHelper.arguments(ZoomStream(meeting.key, url), session.id(), scheduleId)
        }
    }
}
