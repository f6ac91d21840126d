package com.brivivel.android.app.model.config

/**
 * An event's look as its config gives it: colors as "#rrggbb" strings.
 */
data class Appearance(val background: String?, val foreground: String?, val text: String?, val subtitle: String?)
