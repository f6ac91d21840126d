package com.brivivel.zoom

import us.zoom.sdk.InMeetingEventHandler

/**
 * Answers an SDK prompt for data of the user (password, name, email) from the meeting.
 */
abstract class ZoomMeetingDataHandler {
    abstract fun apply(meeting: ZoomMeeting): Boolean
}

internal class ZoomPasswordHandlerImpl(
    private val handler: InMeetingEventHandler
) : ZoomMeetingDataHandler() {
    override fun apply(meeting: ZoomMeeting) =
        handler.setMeetingNamePassword(meeting.userName, meeting.password ?: "", false)
}

internal class ZoomNameHandlerImpl(
    private val handler: InMeetingEventHandler
) : ZoomMeetingDataHandler() {
    override fun apply(meeting: ZoomMeeting) =
        handler.setMeetingNamePassword(meeting.userName, "", false)
}
