package com.brivivel.android.app.data.reductor.meta

import android.os.Parcelable
import com.brivivel.android.app.model.features.items.BrivivelStream
import com.brivivel.android.app.model.features.items.RtmpStream
import com.brivivel.android.app.model.features.items.ZoomStream
import com.brivivel.android.app.utils.stream.webplayer.WebPlayerHelper
import com.zensarix.reductor.Action
import com.zensarix.reductor.Reducer

/**
 * Actions on the app's [LiveStreamState]: which session is live and where its player is shown.
 */
object LiveStreamActions {
    const val SET_LIVE_STREAM = "LIVE_STREAM_SET"
    const val SET_PLAYER_TYPE = "LIVE_STREAM_PLAYER_TYPE"
    const val CLEAR = "LIVE_STREAM_CLEAR"

    fun setLiveStream(info: LiveStreamInfo, playerType: PlayerType) = Action(SET_LIVE_STREAM, arrayOf(info, playerType))
    fun setPlayerType(playerType: PlayerType) = Action(SET_PLAYER_TYPE, arrayOf(playerType))
    fun clear() = Action(CLEAR, arrayOf())
}

class LiveStreamReducer : Reducer<LiveStreamState> {
    override fun reduce(state: LiveStreamState?, action: Action): LiveStreamState {
        val current = state ?: LiveStreamState()
        return when (action.type) {
            LiveStreamActions.SET_LIVE_STREAM ->
                LiveStreamState(action.values[0] as LiveStreamInfo, action.values[1] as PlayerType)
            LiveStreamActions.SET_PLAYER_TYPE -> current.copy(playerType = action.values[0] as PlayerType)
            LiveStreamActions.CLEAR -> LiveStreamState()
            else -> current
        }
    }
}

/**
 * The stream playing for this live session: a session's stream list names each stream id with the
 * player type it needs; the web player's current stream is this session's when the list names its
 * id as a web stream; otherwise the list's HLS or RTMP stream. Null when there is no session or no such stream is playing.
 */
fun LiveStreamInfo?.getStream(): Parcelable? {
    val session = (this as? LiveStreamInfo.VirtualSession)?.session ?: return null
    val streams = session.video()?.streams ?: return null
    val web = WebPlayerHelper.stateChannel.value.stream
    if (web != null && streams[web.id] == "web") return web
    // A meeting joins through the meeting SDK by its web link.
    streams.entries.firstOrNull { it.value == "zoom" }?.let { entry ->
        session.video()?.meetingUrls?.get(entry.key)?.let { return ZoomStream(entry.key, it) }
    }
    // An HLS stream plays from the events' own host; an RTMP one is served as HLS too.
    streams.entries.firstOrNull { it.value == "hls" }?.let { return BrivivelStream(it.key) }
    streams.entries.firstOrNull { it.value == "rtmp" }?.let { return RtmpStream(it.key) }
    return null
}

@JvmName("streamOf")
fun getStream(info: LiveStreamInfo?): Parcelable? = info.getStream()
