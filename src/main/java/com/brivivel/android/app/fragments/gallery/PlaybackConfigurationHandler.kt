package com.brivivel.android.app.fragments.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import timber.log.Timber

class PlaybackConfigurationHandler(autoplay: Boolean = false, volume: Float = 1.0f, speed : Float = 1.0f)
{

    private val _autoplayLiveData = MutableLiveData(autoplay)

    val autoplayLiveData: LiveData<Boolean>
        get() = _autoplayLiveData

    var autoplay: Boolean
        get() = _autoplayLiveData.value!!
        set(value)
        {
            _autoplayLiveData.value = value
        }

    private val _volumeLiveData = MutableLiveData(volume)

    val volumeLiveData: LiveData<Float>
        get() = _volumeLiveData

    /**
     * Only exactly 0.0f counts as muted. A volume of 0.01f is not muted.
     */
    val mutedLiveData : LiveData<Boolean> = _volumeLiveData.map { it == 0.0f }

    var muted: Boolean
        get() = _volumeLiveData.value!! == 0.0f
        set(value)
        {
            // Unmuting always sets full volume, not the earlier level: 0.3f, then mute, then
            // unmute gives 1.0f.
            _volumeLiveData.value = if (value) 0.0f else 1.0f
        }

    val volume: Float
        get() = _volumeLiveData.value!!

    /** Tracks playing state and position by video URL. */
    private val mediaPositionTrack = mutableMapOf<String, VideoPlaybackState>()

    /**
     * Returns the last video playing state for a video.
     * @param forVideo the viewable video to provide state for.
     */
    fun lastPlaybackState(forVideo: GalleryViewableVideo): VideoPlaybackState {
        // Keyed by videoUrl, so items sharing a URL share state. An unsaved video reports the
        // current autoplay and position 0.0f.
        return mediaPositionTrack[forVideo.videoUrl] ?: VideoPlaybackState(autoplay, 0.0f)
    }

    /**
     * Save whether the video should be playing.
     *
     * @param playing True to represent a video is playing, False otherwise.
     * @param forVideo The viewable video to update state for.
     */
    fun savePlaybackPlaying(playing: Boolean, forVideo: GalleryViewableVideo)
    {
        val state = lastPlaybackState(forVideo)

        // is already playing = desired playing state?
        if (state.playing == playing)
            // Nothing is stored when the state is unchanged, so an unsaved video keeps following
            // later autoplay changes.
            return

        Timber.v("Tracking playing for [${forVideo.videoType}:${forVideo.videoId}] to $playing")
        // update there
        mediaPositionTrack[forVideo.videoUrl] = state.copy(playing = playing)
    }

    fun savePlaybackPosition(position: Float, forVideo: GalleryViewableVideo)
    {
        val state = lastPlaybackState(forVideo)

        // is already at desired position?
        if (state.position == position)
            // Exact float comparison. Any different position, however close, is stored.
            return

        Timber.v("Tracking position for [${forVideo.videoType}:${forVideo.videoId}] to $position")
        // update now
        mediaPositionTrack[forVideo.videoUrl] = state.copy(position = position)
    }

}
