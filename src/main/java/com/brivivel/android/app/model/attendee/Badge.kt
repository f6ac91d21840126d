package com.brivivel.android.app.model.attendee

/**
 * The name badge of an attendee: the names printed on it.
 */
data class Badge(private val attrs: Attrs) {

    fun attrs(): Attrs = attrs

    data class Attrs(private val firstName: String?, private val lastName: String?) {
        fun firstName(): String? = firstName

        fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
    }
}
