/*
 * Hands the meeting's user name and email to the handler's webinar registration info.
 */
package com.brivivel.zoom

import us.zoom.sdk.InMeetingEventHandler

internal class ZoomEmailHandlerImpl(
    private val handler: InMeetingEventHandler
) : ZoomMeetingDataHandler() {
    override fun apply(meeting: ZoomMeeting) =
        handler.setRegisterWebinarInfo(meeting.userName, meeting.userEmail, false)
}
