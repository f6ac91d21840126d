package com.brivivel.android.app.model.ads

/**
 * What an advertisement leads to (an exhibitor, a sponsor, a session...): its id, kind, title and icon.
 */
data class AdsTarget(val id: String, val type: String, val title: String, val iconUrl: String?)
