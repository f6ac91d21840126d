package com.brivivel.android.app.mvp.schedule.stream

import android.os.Bundle
import com.brivivel.android.app.adapters.zoom.ZoomUsersDiffEvaluator
import com.brivivel.android.app.fragments.schedule.stream.PlayerViewModeItem
import com.brivivel.android.app.fragments.schedule.stream.ViewMode
import com.brivivel.android.app.providers.players.ZoomProvider
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomState
import com.brivivel.zoom.isInTransition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The full-screen meeting's view mode and whose video each part of it shows: in the speaker view
 * the shared screen (or the active speaker) with the user's own tile and, while someone shares,
 * the speaker's tile; in the gallery the participants' tiles; in the slides view the shared
 * screen alone. Tapping the selected mode again offers all modes in a sheet.
 */
class ZoomViewModePresenter(private val zoomProvider: ZoomProvider) {

    interface View {
        fun onShowModeChooser(items: ArrayList<PlayerViewModeItem>)
        fun onSpeakerView()
        fun onGalleryView(galleryView: ViewMode.GalleryView)
        fun onSlidesView()
        fun onUserGalleryUpdated(diffEvaluator: ZoomUsersDiffEvaluator)
        fun onMyUserUpdated(myUserId: Long?)
        fun onActiveUserUpdated(activeUserId: Long?)
        fun onSharingUserUpdated(sharingUserId: Long?)
    }

    var mode: ViewMode = ViewMode.SpeakerView
        private set

    private var view: View? = null
    private var scope: CoroutineScope? = null
    /** The gallery's tiles as last handed to the view. */
    private var gallery: List<Long> = emptyList()

    fun attachView(view: View) {
        this.view = view
        val scope = MainScope().also { this.scope = it }
        showMode()
        scope.launch { zoomProvider.zoomUpdatesFlow().collect { render(it) } }
    }

    fun detachView() {
        scope?.cancel()
        scope = null
        view = null
    }

    /** A tap on the switch: another mode is shown; the one shown opens the chooser. */
    fun chooseMode(mode: ViewMode) {
        if (mode.javaClass == this.mode.javaClass) {
            view?.onShowModeChooser(ArrayList(MODES.map { PlayerViewModeItem(it, it.javaClass == this.mode.javaClass) }))
        } else {
            setMode(mode)
        }
    }

    fun selectMode(item: PlayerViewModeItem) = setMode(item.mode)

    /** The gallery's tiles go from [shown] to the meeting's users (at most the mode's count). */
    fun updateUserGallery(shown: List<Long>) {
        val users = galleryUsers(zoomProvider.getZoomState())
        gallery = users
        view?.onUserGalleryUpdated(ZoomUsersDiffEvaluator(shown, users))
    }

    fun saveMode(outState: Bundle) = outState.putParcelable(KEY_MODE, mode)

    fun restoreMode(savedState: Bundle) {
        savedState.getParcelable<ViewMode>(KEY_MODE)?.let { mode = it }
    }

    private fun setMode(mode: ViewMode) {
        this.mode = mode
        if (view != null) {
            showMode()
            render(zoomProvider.getZoomState())
        }
    }

    private fun showMode() {
        val view = view ?: return
        when (val mode = mode) {
            ViewMode.SpeakerView -> view.onSpeakerView()
            is ViewMode.GalleryView -> {
                gallery = emptyList()
                view.onGalleryView(mode)
            }
            ViewMode.SlidesView -> view.onSlidesView()
        }
    }

    private fun galleryUsers(state: ZoomState): List<Long> {
        val inMeeting = state.meetingState as? ZoomMeetingState.InMeeting ?: return emptyList()
        val max = (mode as? ViewMode.GalleryView)?.maxUsers ?: return emptyList()
        return inMeeting.inMeetingUserList.take(max)
    }

    private fun render(state: ZoomState) {
        val view = view ?: return
        val inMeeting = state.meetingState as? ZoomMeetingState.InMeeting ?: return
        // Between rooms the player shows no video.
        if (isInTransition(state.room)) return
        when (mode) {
            ViewMode.SpeakerView -> {
                view.onSharingUserUpdated(inMeeting.sharingUserId)
                view.onMyUserUpdated(inMeeting.currentUserId.takeIf { it >= 0 })
                view.onActiveUserUpdated(if (inMeeting.sharingUserId != null) inMeeting.activeUserId else null)
            }
            is ViewMode.GalleryView -> {
                val users = galleryUsers(state)
                if (users != gallery) {
                    val shown = gallery
                    gallery = users
                    view.onUserGalleryUpdated(ZoomUsersDiffEvaluator(shown, users))
                }
            }
            ViewMode.SlidesView -> view.onSharingUserUpdated(inMeeting.sharingUserId)
        }
    }

    companion object {
        private const val KEY_MODE = "zoom_view_mode"
        private val MODES = listOf(ViewMode.SpeakerView, ViewMode.GalleryView(), ViewMode.SlidesView)
    }
}
