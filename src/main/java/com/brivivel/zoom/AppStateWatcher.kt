/*
 * Ties a meeting to a lifecycle owner: the meeting is resumed each time the owner starts and
 * paused each time it stops.
 */
package com.brivivel.zoom

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppStateWatcher : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        ZoomHelper.resumeMeeting()
    }

    override fun onStop(owner: LifecycleOwner) {
        ZoomHelper.pauseMeeting()
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
