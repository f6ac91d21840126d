/*
 * Plays the host's part through the SDK's breakout controller: create a room, assign the current
 * user to it, start rooms, later stop them. The user leaves the room through ZoomHelper's meeting
 * controller. Between steps awaitState polls ZoomHelper's state until both the room and the
 * meeting state match, for up to twenty seconds.
 */
package com.brivivel.zoom

import com.brivivel.zoom.ZoomTestSupport.awaitState
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.sdk.ZoomSDK

/** An assigned breakout room is joined by itself, can be left, and ends. */
@RunWith(RobolectricTestRunner::class)
class ZoomBreakoutTest {
    @After
    fun leave() = ZoomTestSupport.leave()

    @Test
    fun joinsTheAssignedRoomLeavesItAndReturnsWhenRoomsEnd() {
        ZoomTestSupport.startSdk()
        ZoomTestSupport.join("https://meet.example.org/j/81234567894?pwd=abc&uname=Ann")
        // The host opens a room for this user.
        val rooms = ZoomSDK.getInstance().inMeetingService.inMeetingBOController
        // createBO returns the new room's id, used for the assignment.
        val roomId = rooms.boCreatorHelper.createBO("Room A")
        rooms.boCreatorHelper.assignUserToBO(ZoomSDK.getInstance().inMeetingService.myUserID, roomId)
        rooms.boAdminHelper.startBO()

        // The room reaches IN_ROOM with its name without the user asking to join it.
        awaitState { it.room == ZoomRoom.Breakout(MeetingBreakoutState.IN_ROOM, "Room A") && it.meetingState is ZoomMeetingState.InMeeting }
        assertEquals(ZoomRoom.Breakout(MeetingBreakoutState.IN_ROOM, "Room A"), ZoomHelper.stateChannel.value.room)

        ZoomHelper.meetingController!!.leaveBreakoutRoom()
        // After leaving, the state is Main holding the left room, so the assigned room stays
        // known.
        awaitState { it.room.breakout().state == MeetingBreakoutState.LEFT && it.meetingState is ZoomMeetingState.InMeeting }
        assertEquals(ZoomRoom.Main(ZoomRoom.Breakout(MeetingBreakoutState.LEFT, "Room A")), ZoomHelper.stateChannel.value.room)

        // Stopping rooms drops the remembered room: the state goes back to a bare Main().
        rooms.boAdminHelper.stopBO()
        awaitState { it.room == ZoomRoom.Main() }
        assertEquals(ZoomRoom.Main(), ZoomHelper.stateChannel.value.room)

    }
}
