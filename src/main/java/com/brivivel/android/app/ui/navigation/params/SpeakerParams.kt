/*
 * Navigation params for a speaker's page; only the id is kept, so the params parcel as one string.
 */
package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/**
 * One speaker's page, by id.
 */
@Parcelize
data class SpeakerParams(val speakerId: String) : ContentParams {
    /**
     * create takes the id from a Speaker model for callers that hold one.
     */
    companion object {
        @JvmStatic
        fun create(speaker: Speaker) = SpeakerParams(speaker.id())
    }
}
