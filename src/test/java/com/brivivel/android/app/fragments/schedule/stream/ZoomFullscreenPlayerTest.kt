/*
 * Runs the full-screen meeting player against the Zoom SDK under Robolectric. ZoomTestSupport
 * supplies the device setup, the waits and the meeting's data, and PlayerTestSupport supplies the
 * stage and opens the screen. Each test follows one order: choose a GLES3 device, dispatch a live
 * session from meetingSession with PlayerType.INLINE, open FullScreenActivity with the meeting
 * content type, wait for the SDK state to report initialized, then call join() on the presenter of
 * the single ZoomFullscreenPlayerFragment. Meeting progress is read from ZoomHelper.stateChannel
 * and waited for with awaitState, and views are polled with await. The screen controller lives in
 * a field so the @After method can tear it down.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.chat.input.ChatInputDialog
import conf.ui.userdialog.qa.ViewOnlyFragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.confapp.ConfMgr
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.data.reductor.meta.LiveStreamActions
import com.brivivel.android.app.data.reductor.meta.LiveStreamInfo
import com.brivivel.android.app.data.reductor.meta.PlayerType
import com.brivivel.android.app.fragments.permissions.ExplainPermissionsFragment
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.StreamPlayerParams
import com.brivivel.android.app.widget.PlayerToolbar
import com.brivivel.zoom.MeetingAudioState
import com.brivivel.zoom.MeetingBreakoutState
import com.brivivel.zoom.MeetingVideoState
import com.brivivel.zoom.ZoomRoom
import com.brivivel.zoom.ZoomHelper
import com.brivivel.zoom.ZoomMeetingState
import com.brivivel.zoom.ZoomActionActivity
import com.brivivel.zoom.ZoomTestSupport
import com.brivivel.zoom.view.ZoomMainVideoView
import com.brivivel.zoom.view.ZoomUserView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.sdk.MobileRTCVideoView
import us.zoom.sdk.MobileRTCVideoViewManager.UnitType
import us.zoom.sdk.ZoomSDK
import android.app.AlertDialog as PlatformAlertDialog

/**
 * The meeting content type opens the full-screen meeting of the live session;
 * once joined it shows the meeting's controls, the active speaker's video and the user's own tile
 * ("You", the mute badge, the user's video), the microphone control unmutes (the badge goes), the chat control opens the meeting's chat, and Leave (confirmed) leaves the meeting and
 * clears the live session.
 */
@RunWith(RobolectricTestRunner::class)
class ZoomFullscreenPlayerTest {
    /**
     * Each test sets this once it opens the screen. If a test fails before that, it stays null and
     * the ?. chain in leave() skips the teardown.
     */
    private var screen: org.robolectric.android.controller.ActivityController<FullScreenActivity>? = null

    /** The screen closes (its players let go of the meeting) and the meeting is left. */
    @After
    fun leave() {
        screen?.pause()?.stop()?.destroy()
        ZoomTestSupport.leave()
    }

    @Test
    fun liveSessionMeetingFullScreen() {
        // Every test calls this first, before the live session is set or the screen is opened.
        ZoomTestSupport.useGles3Device()
        val stage = PlayerTestSupport.stage()
        // This link carries a passcode and a display name in its query. Compare
        // passcodeAskedThenJoined, whose link has no passcode and so asks for one.
        val url = "https://meet.example.org/j/81234567895?pwd=abc&uname=Ann"
        stage.liveStreamStore.dispatch(LiveStreamActions.setLiveStream(
                LiveStreamInfo.VirtualSession("agenda", PlayerTestSupport.meetingSession("s-panel", url)), PlayerType.INLINE))

        // StreamPlayerParams(true) names no stream here; the meeting comes from the live session
        // dispatched above.
        screen = PlayerTestSupport.openFullScreen(ContentTypes.ZOOM_MEETING, StreamPlayerParams(true))
        val activity: FragmentActivity = screen!!.get()
        ZoomTestSupport.awaitState { it.initialized }
        // single() fails if the screen holds no ZoomFullscreenPlayerFragment, or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ZoomFullscreenPlayerFragment>().single()
        // Opening the screen alone switches the store to full screen, before any join.
        assertEquals(PlayerType.FULLSCREEN, stage.liveStreamStore.state.playerType)

        // The session's player joined it (as its inline player does when the user joins).
        fragment.presenter.join()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()
        // The joined meeting's id is the session id "s-panel" with a "zm-" prefix, which ties it
        // to this live session.
        assertEquals("zm-s-panel", ZoomHelper.stateChannel.value.meeting?.id)
        val toolbar = activity.findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar)
        assertEquals(View.VISIBLE, toolbar.visibility)
        val mine = activity.findViewById<ZoomUserView>(R.id.zoom_meeting_my_user)
        assertEquals(View.VISIBLE, mine.visibility)
        val label = mine.findViewById<TextView>(R.id.user_name)
        // The name label is waited for, not read at once. It must read the You string and carry a
        // start drawable, index 0 of the relative drawables, which is the mute badge.
        ZoomTestSupport.await { label.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.you), label.text.toString())
        assertNotNull(label.compoundDrawablesRelative[0])
        // The user's tile must hold exactly one video unit: an attendee unit for the current user
        // id. The main view's first child must hold one unit of the active type, for the active
        // speaker.
        val myUnit = mine.findViewById<MobileRTCVideoView>(R.id.user_video).videoViewManager.units.single()
        assertEquals(UnitType.ATTENDEE to ZoomTestSupport.inMeeting.currentUserId, myUnit.type to myUnit.userId)
        val main = (activity.findViewById<ZoomMainVideoView>(R.id.zoom_player).getChildAt(0) as MobileRTCVideoView).videoViewManager.units.single()
        assertEquals(UnitType.ACTIVE to ZoomTestSupport.inMeeting.activeUserId, main.type to main.userId)

        // The microphone item is run through the toolbar menu. The state must then reach
        // SpeakersAndMic(true, true), and the badge drawable must become null.
        toolbar.menu.performIdentifierAction(R.id.zoom_meeting_control_microphone, 0)
        ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
        ZoomTestSupport.await { label.compoundDrawablesRelative[0] == null }
        // The control is found by its label, and single() requires exactly one match. A luminance
        // above 0.5 counts as light; white gives 1.0 and black gives 0.0.
        val mic = ArrayList<View>().also { toolbar.findViewsWithText(it, activity.getString(R.string.zoom_meeting_microphone), View.FIND_VIEWS_WITH_TEXT) }.single() as TextView
        org.junit.Assert.assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(mic.currentTextColor) > 0.5) // the controls read light on the dark bar

        // The chat control opens the SDK's chat, the meeting client's chat on the same meeting.
        ZoomSDK.getInstance().inMeetingService.inMeetingChatController.sendChatToGroup("Hello all")
        toolbar.menu.performIdentifierAction(R.id.zoom_meeting_control_chat, 0)
        val app = ZoomTestSupport.context as Application
        // generateSequence drains the started activities until nextStartedActivity returns null.
        // last() keeps the final intent aimed at ZoomActionActivity and throws if there is none.
        val action = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == ZoomActionActivity::class.java.name }
        // The started activities are only recorded. So the test builds the host from the captured
        // intent, then builds the SimpleActivity that the host starts, whose content fragment is
        // the chat input.
        val host = Robolectric.buildActivity(ZoomActionActivity::class.java, action).create().get()
        val chat = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().contentFragment as ChatInputDialog
        assertEquals(1, chat.chatListView.count)
        chat.send("Hi Ann")
        // ConfMgr keeps the messages in order: the one sent through the SDK, then the one sent
        // from the panel.
        assertEquals(listOf("Hello all", "Hi Ann"), ConfMgr.getInstance().chatMessages.map { it.content })

        // The room the host opens for the user is joined; the room toggle leaves it and stays, to go back.
        val rooms = ZoomSDK.getInstance().inMeetingService.inMeetingBOController
        // Acts as the host through the SDK: create a room, assign the current user to it, then
        // start the rooms.
        rooms.boCreatorHelper.assignUserToBO(ZoomSDK.getInstance().inMeetingService.myUserID, rooms.boCreatorHelper.createBO("Room A"))
        rooms.boAdminHelper.startBO()
        // Both conditions must hold together: inside the named room, and still in the meeting.
        ZoomTestSupport.awaitState { it.room == ZoomRoom.Breakout(MeetingBreakoutState.IN_ROOM, "Room A") && it.meetingState is ZoomMeetingState.InMeeting }
        val roomToggle = activity.findViewById<View>(R.id.zoom_meeting_toggle_room)
        // Leaving the room must give the LEFT state while the meeting stays InMeeting. The toggle
        // stays visible so the user can go back.
        roomToggle.performClick()
        ZoomTestSupport.awaitState { it.room.breakout().state == MeetingBreakoutState.LEFT && it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()
        assertEquals(View.VISIBLE, roomToggle.visibility)

        activity.findViewById<View>(R.id.zoom_meeting_button_leave).performClick()
        ZoomTestSupport.idle()
        // Leave asks for confirmation in a platform AlertDialog, imported under an alias to keep
        // it apart from MaterialDialog. Its positive button confirms, after which the state
        // returns to Idle and the live stream is cleared.
        val dialog = ShadowDialog.getLatestDialog()
        (dialog as PlatformAlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.Idle }
        assertEquals(null, stage.liveStreamStore.state.liveStream)
    }

    /** Without the microphone allowed, the microphone control explains and asks for it; once allowed, it unmutes. */
    @Test
    fun microphoneExplainedAndAskedFor() {
        ZoomTestSupport.useGles3Device()
        val stage = PlayerTestSupport.stage()
        val app = ZoomTestSupport.context as Application
        // The record-audio permission is denied before the screen opens, so the microphone control
        // cannot unmute straight away.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        stage.liveStreamStore.dispatch(LiveStreamActions.setLiveStream(LiveStreamInfo.VirtualSession("agenda",
                PlayerTestSupport.meetingSession("s-panel", "https://meet.example.org/j/81234567895?pwd=abc&uname=Ann")), PlayerType.INLINE))
        screen = PlayerTestSupport.openFullScreen(ContentTypes.ZOOM_MEETING, StreamPlayerParams(true))
        val activity = screen!!.get()
        ZoomTestSupport.awaitState { it.initialized }
        activity.supportFragmentManager.fragments.filterIsInstance<ZoomFullscreenPlayerFragment>().single().presenter.join()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        ZoomTestSupport.idle()

        activity.findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar).menu.performIdentifierAction(R.id.zoom_meeting_control_microphone, 0)
        // The control starts the explanation screen for a result. The test waits until that
        // request is recorded, then builds a FullScreenActivity from its intent by hand.
        ZoomTestSupport.await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val opened = shadowOf(activity).nextStartedActivityForResult
        val explain = Robolectric.buildActivity(FullScreenActivity::class.java, opened.intent).setup().get()
        assertTrue(explain.currentFragment is ExplainPermissionsFragment)
        // Allow requests the permission, and the shadow records that request. The test grants the
        // permission on the app shadow, then passes a granted result with the same request code.
        explain.findViewById<View>(R.id.explain_permissions_allow).performClick()
        val asked = shadowOf(explain).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // the user allows it
        explain.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(explain.isFinishing)
        // The explanation screen's result is handed back to the meeting screen by hand, with the
        // explanation's result code. After that, the microphone must reach the unmuted state.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(explain).resultCode, null)
        ZoomTestSupport.awaitState { (it.meetingState as? ZoomMeetingState.InMeeting)?.audioState == MeetingAudioState.SpeakersAndMic(true, true) }
    }

    /** A meeting whose link lacks its passcode asks for it; Join stays off until one is typed; a wrong one is refused, the right one enters. */
    @Test
    fun passcodeAskedThenJoined() {
        ZoomTestSupport.useGles3Device()
        val stage = PlayerTestSupport.stage()
        stage.liveStreamStore.dispatch(LiveStreamActions.setLiveStream(LiveStreamInfo.VirtualSession("agenda",
                PlayerTestSupport.meetingSession("s-closed", "https://meet.example.org/j/81234567892?uname=Ann")), PlayerType.INLINE))
        screen = PlayerTestSupport.openFullScreen(ContentTypes.ZOOM_MEETING, StreamPlayerParams(true))
        val activity = screen!!.get()
        ZoomTestSupport.awaitState { it.initialized }
        activity.supportFragmentManager.fragments.filterIsInstance<ZoomFullscreenPlayerFragment>().single().presenter.join()
        // The passcode field only appears after join() meets a meeting that needs a passcode. Join
        // stays disabled while the field is empty.
        val passcode = activity.findViewById<EditText>(R.id.zoom_meeting_password)
        ZoomTestSupport.await { passcode.visibility == View.VISIBLE }
        val join = activity.findViewById<View>(R.id.zoom_meeting_button_join)
        assertFalse(join.isEnabled)

        // the meeting's passcode is 2468 (the meeting service's data): another one is refused
        passcode.setText("1111")
        join.performClick()
        // A wrong passcode shows a MaterialDialog with the incorrect-passcode message. Its
        // negative button closes the dialog and the passcode field shows again.
        ZoomTestSupport.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        val wrong = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(activity.getString(R.string.zoom_dialog_incorrect_password_message),
                wrong.findViewById<TextView>(android.R.id.message).text.toString())
        wrong.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick() // Close
        ZoomTestSupport.await { passcode.visibility == View.VISIBLE }
        passcode.setText("2468")
        join.performClick()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        // The joined meeting keeps the passcode that worked, and the field is hidden once the user
        // is in.
        assertEquals("2468", ZoomHelper.stateChannel.value.meeting?.password)
        assertEquals(View.GONE, passcode.visibility)
    }

    /** A webinar asks for a name and e-mail; the player gives the signed-in user's. */
    @Test
    fun webinarJoinsWithTheUsersNameAndEmail() {
        ZoomTestSupport.useGles3Device()
        val stage = PlayerTestSupport.stage()
        // This link holds no passcode and no name. The name and e-mail checked below must
        // therefore come from the signed-in user.
        stage.liveStreamStore.dispatch(LiveStreamActions.setLiveStream(LiveStreamInfo.VirtualSession("agenda",
                PlayerTestSupport.meetingSession("s-webinar", "https://meet.example.org/w/91234567890")), PlayerType.INLINE))
        screen = PlayerTestSupport.openFullScreen(ContentTypes.ZOOM_MEETING, StreamPlayerParams(true))
        ZoomTestSupport.awaitState { it.initialized }
        screen!!.get().supportFragmentManager.fragments.filterIsInstance<ZoomFullscreenPlayerFragment>().single().presenter.join()
        ZoomTestSupport.awaitState { it.meetingState is ZoomMeetingState.InMeeting }
        // The joined meeting records the signed-in user's display name and e-mail. The name is the
        // same one UserAttendeeProviderTest expects for the current attendee.
        assertEquals("Sam Taylor" to "sam.taylor@example.org", ZoomHelper.stateChannel.value.meeting!!.let { it.userName to it.userEmail })
        // A webinar attendee listens only.
        assertEquals(MeetingAudioState.SpeakersOnly(true), ZoomTestSupport.inMeeting.audioState)
        // Video is disabled as well as the microphone, since the attendee only receives.
        assertEquals(MeetingVideoState.Disabled, ZoomTestSupport.inMeeting.videoState)

        // The Q&A control opens the meeting client's Q&A panel, where the attendee asks.
        screen!!.get().findViewById<PlayerToolbar>(R.id.zoom_meeting_toolbar).menu.performIdentifierAction(R.id.zoom_meeting_control_qa, 0)
        // Q&A opens in the same two steps as chat: capture the ZoomActionActivity intent, build
        // it, then build the SimpleActivity it starts, whose content fragment is the Q&A panel.
        val action = generateSequence { shadowOf(PlayerTestSupport.context as Application).nextStartedActivity }.last { it.component?.className == ZoomActionActivity::class.java.name }
        val host = Robolectric.buildActivity(ZoomActionActivity::class.java, action).create().get()
        val qa = Robolectric.buildActivity(SimpleActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().contentFragment as ViewOnlyFragment
        qa.ask("Is the demo recorded?")
        // The question asked in the panel must be the first entry in ConfMgr's Q&A component.
        assertEquals("Is the demo recorded?", ConfMgr.getInstance().qaComponent.getQuestionAt(0).text)
    }
}
