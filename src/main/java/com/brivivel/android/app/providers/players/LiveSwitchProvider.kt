/*
 * Builds a LiveSwitch conference from a stream config and the current attendee, then hands it to
 * LiveSwitchHelper. The other members delegate directly to the helper. join only acts after
 * initialize has brought the helper state to initialized. If that state is missing, or there is no
 * media user or attendee, join does nothing and reports no error. The attendee is read from the
 * reductor cursor at join time. rejoin reuses the conference held in the helper's current state.
 */
package com.brivivel.android.app.providers.players

import android.content.Context
import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.stream.StreamChannel
import com.brivivel.android.app.model.stream.StreamConfig
import com.brivivel.android.app.model.stream.StreamUser
import com.brivivel.liveswitch.ConferenceMetadata
import com.brivivel.liveswitch.LiveSwitchConference
import com.brivivel.liveswitch.LiveSwitchError
import com.brivivel.liveswitch.LiveSwitchEvent
import com.brivivel.liveswitch.LiveSwitchHelper
import com.brivivel.liveswitch.LiveSwitchIceServer
import com.brivivel.liveswitch.LiveSwitchMedia
import com.brivivel.liveswitch.LiveSwitchState
import com.zensarix.reductor.Cursor
import kotlinx.coroutines.flow.Flow

class LiveSwitchProvider(
    private val context: Context,
    private val attendeeCursor: Cursor<UserAttendee.State>
) {

    fun initialize() {
        LiveSwitchHelper.initialize(context)
    }

    fun liveSwitchErrors(): Flow<LiveSwitchError> = LiveSwitchHelper.errorsChannel

    fun liveSwitchEvents(): Flow<LiveSwitchEvent> = LiveSwitchHelper.eventsChannel

    fun liveSwitchUpdates(): Flow<LiveSwitchState> = LiveSwitchHelper.stateChannel

    /**
     * Requires all three conditions, an initialized helper, a Media user in the config and a
     * current attendee. If any one is missing, the call returns without joining or signalling
     * anything.
     */
    fun join(callId: String, streamConfig: StreamConfig) {

        // Only the first Media user counts. Users of other types and any further Media users are
        // ignored.
        val mediaUser: StreamUser.Media? = streamConfig.users.filterIsInstance<StreamUser.Media>().firstOrNull()
        val attendee = attendeeCursor.state.attendee()

        if (liveSwitchState.isInitialized() && mediaUser != null && attendee != null) {

            val metadata = generateMetadata(callId, attendee)
            val mediaConnections = generateMediaConnections(callId)

            val gatewayUrl = streamConfig.gatewayUrl
            val appId = streamConfig.appId

            val deviceId = mediaUser.deviceId
            val clientId = mediaUser.userId
            // The media user's registerToken is passed in the client role position.
            val clientRole = mediaUser.registerToken

            // Each configured ICE server maps to exactly one LiveSwitchIceServer with the same
            // url, user and password, in the same order.
            val iceServers: List<LiveSwitchIceServer> = streamConfig.iceServers.map {
                LiveSwitchIceServer.create(
                    it.url,
                    it.user,
                    it.password
                )
            }

            // Taken from the first QuadaNex channel; empty string when the config has none.
            val logId =
                streamConfig.channels.firstOrNull { it is StreamChannel.QuadaNexChannel }?.id ?: ""

            // The arguments are positional, so their order must match the LiveSwitchConference
            // constructor.
            val conference = LiveSwitchConference(
                callId,
                metadata,
                mediaConnections,
                gatewayUrl,
                appId,
                deviceId,
                clientId,
                clientRole,
                iceServers,
                logId
            )

            LiveSwitchHelper.join(conference)
        }

    }

    /**
     * The stream id joins the call and attendee ids. For example, callId "c1" and attendee id "a7"
     * give "c1-a7-presentervideo".
     */
    private fun generateMetadata(callId: String, attendee: Attendee): ConferenceMetadata {
        return ConferenceMetadata(
            attendee.id(),
            attendee.safeName,
            "$callId-${attendee.id()}-presentervideo"
        )
    }

    /**
     * Always returns exactly one SharedScreen media, forwarded under "<callId>-sharedscreen", for
     * example "c1-sharedscreen".
     */
    private fun generateMediaConnections(callId: String): List<LiveSwitchMedia> {
        val forwardingId = "$callId-sharedscreen"
        val label = "device-screen-sharing"
        val screenMedia = LiveSwitchMedia.SharedScreen(forwardingId, label)

        return mutableListOf<LiveSwitchMedia>().apply {
            add(screenMedia)
        }

    }

    fun leave() {
        LiveSwitchHelper.leave()
    }

    fun requestLeave() {
        LiveSwitchHelper.requestLeave()
    }

    fun resolveError() {
        LiveSwitchHelper.cleaError()
    }

    fun resolveEvent() {
        LiveSwitchHelper.clearEvent()
    }

    /**
     * Joins again with the conference stored in the helper's current state. If no conference is
     * held, nothing happens.
     */
    fun rejoin() {
        val currentConference = liveSwitchState.conference
        if (currentConference != null) {
            LiveSwitchHelper.join(currentConference)
        }
    }

    fun setCamera(enabled: Boolean) {
        LiveSwitchHelper.setCamera(enabled)
    }

    fun setMicrophone(enabled: Boolean) {
        LiveSwitchHelper.setMicrophone(enabled)
    }

    fun setSound(enabled: Boolean) {
        LiveSwitchHelper.setSound(enabled)
    }

    /**
     * A snapshot of the helper's state at read time. join and rejoin both read it.
     */
    val liveSwitchState: LiveSwitchState
        get() = LiveSwitchHelper.stateChannel.value

}
