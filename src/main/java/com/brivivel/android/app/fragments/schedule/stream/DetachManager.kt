package com.brivivel.android.app.fragments.schedule.stream

/**
 * An inline player that may float on when its screen goes away: [requestDetach] asks (the user,
 * the system) and is true when the request was made, [onDetach] running once it is allowed.
 */
interface DetachManager {
    fun requestDetach(onDetach: () -> Unit): Boolean
}
