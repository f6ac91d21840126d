package com.brivivel.android.app.fragments.schedule.stream

import android.Manifest
import android.content.Context
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppComponent
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.SessionStreamList
import com.brivivel.android.app.model.features.items.Track
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/** Test plumbing for the session meeting players: the event's component and a meeting session. */
object ZoomPlayerTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun stage(): AppStageComponent {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1")
    }

    /** A virtual session whose stream is the meeting at [url]. */
    fun meetingSession(id: String, url: String): Session {
        val settings = object : Session.Settings() {
            override fun zoneId(): ZoneId = ZoneId.of("UTC")
            override fun featureId() = "agenda"
            override fun featureName() = "Agenda"
            override fun trackList(): List<Track> = emptyList()
            override fun multiTracks() = false
            override fun personalized() = false
        }
        return Session.builder().startTime(LocalDateTime.of(2026, 12, 15, 9, 0)).endTime(LocalDateTime.of(2026, 12, 15, 10, 0))
                .track(emptyList()).speakers(emptyList()).sponsoredBy(emptyList()).files(emptyList())
                .location("Hall B").title("Panel").type("session").id(id).description("").priority(emptyMap())
                .settings(settings)
                .video(SessionStreamList(mapOf("zm-$id" to "zoom"), mapOf("zm-$id" to url))).build()
    }
}
