package com.brivivel.android.app.model.features.items

/**
 * A member of an organization's team who can be met during the event ([attendeeId] once joined).
 */
data class QuadaNexTeamMember(val id: String, val name: String, val position: String?, val attendeeId: String?)
