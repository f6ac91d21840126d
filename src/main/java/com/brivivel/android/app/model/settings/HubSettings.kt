package com.brivivel.android.app.model.settings

/**
 * How the event shows its people: whether their company and position are shown.
 */
data class HubSettings(val showCompany: Boolean = true, val showPosition: Boolean = true)
