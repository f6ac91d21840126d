/*
 * Hosts a single fragment that is named by class in the launch intent and fills the content frame
 * of the full-screen layout. The companion's intent builders put the app id, the event id, the
 * fragment's class name and its arguments bundle into extras. onCreate reads the class name back,
 * instantiates the fragment through the fragment manager's factory, reattaches the arguments and
 * commits it. BaseAppActivity.onCreate has already resolved the event from the id extras.
 */
package com.brivivel.android.app.activities

import com.brivivel.android.app.activities.base.BaseAppActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R

/**
 * Shows one screen over the whole window, without the host's toolbar.
 */
open class FullScreenActivity : BaseAppActivity() {

    override val layoutId: Int = R.layout.activity_full_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a first start adds the fragment, because after recreation the fragment manager
        // restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // With no class name there is nothing to show, so the activity finishes and returns
            // before it touches the fragment manager.
            val className = intent.getStringExtra(EXTRA_FRAGMENT) ?: run { finish(); return }
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = intent.getBundleExtra(EXTRA_ARGUMENTS)
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT = "fragment"
        const val EXTRA_ARGUMENTS = "fragment_arguments"

        /**
         * An intent that shows [fragment] (its class and arguments) of the given event.
         */
        @JvmStatic
        fun intent(context: Context, appId: String, eventId: String?, fragment: Fragment): Intent =
                intent(context, FullScreenActivity::class.java, appId, eventId, fragment)

        /**
         * Of the event that [activity] shows.
         */
        @JvmStatic
        fun intent(activity: BaseAppActivity, fragment: Fragment): Intent =
                intent(activity, FullScreenActivity::class.java, activity.appId, activity.eventId, fragment)

        internal fun intent(context: Context, activity: Class<out FullScreenActivity>, appId: String?, eventId: String?,
                            fragment: Fragment): Intent =
                Intent(context, activity)
                        .putExtra(EXTRA_APP_ID, appId)
                        .putExtra(EXTRA_EVENT_ID, eventId)
                        .putExtra(EXTRA_FRAGMENT, fragment.javaClass.name)
                        .putExtra(EXTRA_ARGUMENTS, fragment.arguments)
    }
}
