package com.brivivel.zoom

/**
 * Where the user is: the main session (possibly with a breakout room on offer) or a breakout room.
 */
sealed class ZoomRoom {
    /**
     * The breakout room of this room: itself, the one offered in the main session, or NONE.
     */
    fun breakout(): Breakout = when (this) {
        is Breakout -> this
        is Main -> breakout ?: Breakout()
    }

    data class Main(val breakout: Breakout? = null) : ZoomRoom()

    data class Breakout(
        val state: MeetingBreakoutState = MeetingBreakoutState.NONE,
        val name: String = ""
    ) : ZoomRoom()
}

enum class MeetingBreakoutState {
    /** No breakout room for this user. */
    NONE,
    ENTERING,
    LEAVING,
    LEFT,
    ASSIGNED,
    IN_ROOM,
    /** In a room that may not be left. */
    IN_CLOSED_ROOM
}

fun breakout(room: ZoomRoom): ZoomRoom.Breakout = room.breakout()

fun isInRoom(state: MeetingBreakoutState): Boolean =
    state == MeetingBreakoutState.IN_ROOM || state == MeetingBreakoutState.IN_CLOSED_ROOM

fun isInTransition(state: MeetingBreakoutState): Boolean =
    state == MeetingBreakoutState.ENTERING || state == MeetingBreakoutState.LEAVING

fun isInTransition(room: ZoomRoom): Boolean = isInTransition(room.breakout().state)

val MeetingBreakoutState.isInRoom: Boolean
    @JvmName("stateIsInRoom") get() = isInRoom(this)
