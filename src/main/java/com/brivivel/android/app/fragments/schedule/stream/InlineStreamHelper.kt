/*
 * Packs an inline player's stream, session id and schedule id into a Bundle under private keys,
 * and reads each one back. Every getter returns null when the bundle is null or its key was never
 * put.
 */
package com.brivivel.android.app.fragments.schedule.stream

import android.os.Bundle
import android.os.Parcelable

/**
 * The arguments of an inline session player: the stream it plays, the session and its schedule.
 */
object InlineStreamHelper {
    /**
     * These keys are private, so only these getters read what arguments wrote.
     */
    private const val ARG_STREAM = "inline_stream"
    private const val ARG_SESSION_ID = "inline_session_id"
    private const val ARG_SCHEDULE_ID = "inline_schedule_id"

    @JvmStatic
    fun arguments(stream: Parcelable, sessionId: String, scheduleId: String): Bundle = Bundle().apply {
        putParcelable(ARG_STREAM, stream)
        putString(ARG_SESSION_ID, sessionId)
        putString(ARG_SCHEDULE_ID, scheduleId)
    }

    @JvmStatic
    fun getStream(arguments: Bundle?): Parcelable? = arguments?.getParcelable(ARG_STREAM)

    @JvmStatic
    fun getSessionId(arguments: Bundle?): String? = arguments?.getString(ARG_SESSION_ID)

    @JvmStatic
    fun getScheduleId(arguments: Bundle?): String? = arguments?.getString(ARG_SCHEDULE_ID)
}
