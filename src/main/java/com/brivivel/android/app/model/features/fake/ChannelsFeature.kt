package com.brivivel.android.app.model.features.fake

import android.content.Context
import com.brivivel.android.app.R

/**
 * The chat channels section: not a feature of the event's config, every event has it.
 */
object ChannelsFeature {
    /** The settings key of the section's name, when the event renames it. */
    const val NAME_SETTING = "channels_name"

    fun getDisplayedName(settings: Map<String, String>, context: Context): String =
            settings[NAME_SETTING]?.takeIf { it.isNotBlank() } ?: context.getString(R.string.channels)
}
