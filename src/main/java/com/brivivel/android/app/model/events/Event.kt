package com.brivivel.android.app.model.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An event in the user's list of events (which app and event it opens).
 */
@Parcelize
data class Event @JvmOverloads constructor(val id: String, val appId: String, val name: String, val hidden: Boolean = false,
                 /** The event's icon (address), where it has one. */
                 val icon: String? = null) : Parcelable
