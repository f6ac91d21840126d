package com.brivivel.android.app.model.attendee

/**
 * An attendee's place on the event's leaderboard.
 */
data class LeaderboardAttendee(val attendee: Attendee, val points: Int, val rank: Int)
