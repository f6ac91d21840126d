package com.brivivel.android.app.activities

import com.brivivel.android.app.activities.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * A full-screen host whose screen may turn with the device (players, galleries).
 */
class FullscreenOrientationControlActivity : FullScreenActivity() {

    companion object {
        @JvmStatic
        fun intent(context: Context, appId: String, eventId: String?, fragment: Fragment): Intent =
                intent(context, FullscreenOrientationControlActivity::class.java, appId, eventId, fragment)

        /**
         * Of the event that [activity] shows.
         */
        @JvmStatic
        fun intent(activity: BaseAppActivity, fragment: Fragment): Intent =
                intent(activity, FullscreenOrientationControlActivity::class.java, activity.appId, activity.eventId, fragment)
    }
}
