/*
 * Errors published through ZoomHelper.errorsChannel, where None means no error and is also what
 * clearError sets.
 */
package com.brivivel.zoom

sealed class ZoomHelperError {
    object None : ZoomHelperError()
    object SdkNotInitialized : ZoomHelperError()
    object SdkJWTTokenExpired : ZoomHelperError()
    object SdkJWTTokenUnavailable : ZoomHelperError()
    object LoginRequired : ZoomHelperError()
    /**
     * It carries the handler that resolveUserDataError uses to supply the missing meeting data.
     */
    data class MeetingUserDataMissing(val handler: ZoomMeetingDataHandler) : ZoomHelperError()

    /**
     * It holds the two SDK codes as received.
     */
    data class MeetingInternalError(val error: Int, val internalError: Int) : ZoomHelperError()
    object MeetingEndedByHost : ZoomHelperError()
    object FreeMeetingEnded : ZoomHelperError()
    object MeetingTimeout : ZoomHelperError()
    object MeetingUnavailable : ZoomHelperError()
    object MeetingFull : ZoomHelperError()
    object MeetingUserBanned : ZoomHelperError()
    object MeetingLoginError : ZoomHelperError()
}
