package com.brivivel.android.app.utils.helpers

import android.text.style.ForegroundColorSpan

/**
 * Marks a mentioned attendee's name in a text, in [color].
 */
class AttendeeMentionSpan(color: Int, val attendeeId: String) : ForegroundColorSpan(color)
