package com.brivivel.android.app.model.registration

import org.threeten.bp.LocalDateTime

/**
 * How sessions of a schedule are registered for.
 */
data class Registration(
        val modificationEnabled: Boolean,
        val tickets: List<String>,
        val modificationEndDatetime: LocalDateTime?
) : java.io.Serializable
