package com.brivivel.zoom

import android.os.Bundle
import com.belrozo.videobox.confapp.ConfMgr
import com.belrozo.videobox.confapp.bo.BOUtil
import meeting.api.ConfMainActivity
import us.zoom.sdk.InMeetingBOController
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.ZoomSDK

/**
 * Activity that switches the SDK to customized meeting UI and closes itself right away.
 * The companion holds helpers for the meeting UI mode, breakout rooms, chat, Q&A and audio.
 */
internal class ZoomCustomUIHealer : ConfMainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ZoomSDK.c().e().setCustomizedMeetingUIEnabled(true)
        finish()
    }

    companion object {
        /**
         * Not persisted, so it starts as true again in each new process.
         */
        private var startInCustomUI = true

        /**
         * Applies the currently selected UI mode to the SDK.
         */
        fun tweakUIMode() =
            ZoomSDK.c().e().setCustomizedMeetingUIEnabled(startInCustomUI)

        /**
         * Returns an empty string when no breakout session is started.
         */
        fun getBreakoutRoomName(
            roomController: InMeetingBOController
        ): String = when {
            // Being inside a room is checked before a merely started session.
            roomController.isInBOMeeting -> {
                BOUtil.getMyBOMeetingName(2)
            }
            roomController.isBOStarted -> {
                BOUtil.getMyBOMeetingName(1)
            }
            else -> ""
        }

        fun leaveBreakoutRoom(
            roomController: InMeetingBOController
        ) {
            if (roomController.isInBOMeeting) {
                // Falls back to BOUtil when the controller has no attendee helper.
                roomController.boAttendeeHelper?.leaveBo()
                    ?: BOUtil.leaveBO()
            }
        }

        /**
         * Flips the stored mode and returns its previous value: true becomes false and the call
         * returns true.
         */
        fun switchUIModeForWebinar() =
            startInCustomUI
                .not()
                .also { startInCustomUI = it }
                .not()

        fun checkBreakoutRoomStatus(): Boolean {
            // Refresh the breakout room status before reading it.
            BOUtil.checkBOStatus()
            return BOUtil.isInBOMeeting()
        }

        fun isChatEnabled(
            inMeetingService: InMeetingService
        ) = !inMeetingService.inMeetingChatController.isChatDisabled

        fun isQAEnabled(
            inMeetingService: InMeetingService
        ): Boolean {
            return if (inMeetingService.isWebinarMeeting) {
                val confContext = ConfMgr.getInstance().confContext
                // A missing conference context counts as Q&A off; non-webinar meetings always
                // return false.
                return (confContext != null) && !confContext.isQANDAOFF
            } else false
        }

        /**
         * Null when there is no share object or the active user ID is zero or negative.
         */
        fun getWebinarSharingUserId() =
            ConfMgr.getInstance()
                .shareObj
                ?.activeUserID?.takeIf { it > 0 }

        /**
         * Turns the audio session on or off for the local attendee, if one is present.
         */
        fun setWebinarAttendeeSpeakers(enabled: Boolean) {
            ConfMgr.getInstance()
                .takeIf { it.myself != null }
                ?.audioObj
                ?.turnOnOffAudioSession(enabled)
        }
    }
}
