/*
 * Test helpers for the player tests, with members marked JvmStatic so Java tests call them
 * statically. stage() grants camera and microphone permissions, then returns the stage component
 * for the builder app id and "ev-1". openFullScreen builds a FullScreenActivity intent for the
 * same app id and event, so the screen and the test's stage share that event. session() builds a
 * fixed 9 to 10 virtual session in UTC carrying the given streams. meetingSession wraps session()
 * but is not JvmStatic, so Java reaches it through INSTANCE.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.Manifest
import android.content.Context
import android.os.Looper
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.dagger.components.AppComponent
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.SessionStreamList
import com.brivivel.android.app.model.features.items.Track
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/** Test plumbing for the session players: the event's component, a session with streams, a full-screen player. */
object PlayerTestSupport {
    /**
     * Marked JvmStatic, Java callers read this property as PlayerTestSupport.getContext().
     */
    @JvmStatic
    val context: Context get() = RuntimeEnvironment.getApplication()

    @JvmStatic
    fun stage(): AppStageComponent {
        // The shadow application grants these before the component is fetched, so permission
        // checks in the player code find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return AppComponent.get(context).appStageComponent(context.getString(R.string.builder_app_id), "ev-1")
    }

    /** A virtual session, 9 to 10 on 15 December 2026, with [streams]. */
    @JvmStatic
    fun session(id: String, streams: SessionStreamList): Session {
        // Zone "UTC" makes the builder's 9:00 and 10:00 local times mean those hours in UTC.
        val settings = object : Session.Settings() {
            override fun zoneId(): ZoneId = ZoneId.of("UTC")
            override fun featureId() = "agenda"
            override fun featureName() = "Agenda"
            override fun trackList(): List<Track> = emptyList()
            override fun multiTracks() = false
            override fun personalized() = false
        }
        // Every list is set empty, and priority is set to an empty map, so the session carries
        // only the id, title, times, location and streams that the tests look at.
        return Session.builder().startTime(LocalDateTime.of(2026, 12, 15, 9, 0)).endTime(LocalDateTime.of(2026, 12, 15, 10, 0))
                .track(emptyList()).speakers(emptyList()).sponsoredBy(emptyList()).files(emptyList())
                .location("Hall B").title("Panel").type("session").id(id).description("").priority(emptyMap())
                .settings(settings).video(streams).build()
    }

    /** A virtual session whose stream is the meeting at [url]. */
    fun meetingSession(id: String, url: String): Session =
            session(id, SessionStreamList(mapOf("zm-$id" to "zoom"), mapOf("zm-$id" to url)))

    /** The full-screen player of content type [type] on [params], as the inline players open it. */
    @JvmStatic
    fun openFullScreen(type: Int, params: StreamPlayerParams): ActivityController<FullScreenActivity> {
        val intent = FullScreenActivity.intent(context, context.getString(R.string.builder_app_id), "ev-1",
                ContentSwitcherCompat.asFragment(params, ContentSwitcherMap.fragmentClassFor(type)!!))
        val screen = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup()
        // Idling the main looper runs the work the new screen posted, so callers can assert on its
        // state right away.
        shadowOf(Looper.getMainLooper()).idle()
        // The controller is returned rather than the activity, so callers can drive further
        // lifecycle steps, as pause().stop() does in the HLS test.
        return screen
    }
}
