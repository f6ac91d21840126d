package com.brivivel.android.app.activities.base

import com.brivivel.android.app.activities.FullScreenActivity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.dagger.components.AppComponent
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.fragments.chat.CreateConversationFragment
import com.brivivel.android.app.fragments.schedule.stream.DetachManager
import com.brivivel.android.app.ui.navigation.ContentSwitcher
import com.brivivel.android.app.ui.navigation.ContentSwitcherMap
import com.brivivel.android.app.ui.navigation.SwitcherParams

/**
 * Hosts the events app's screens of one event: builds the event's [AppStageComponent] and is the
 * content switcher that opens screens by content type.
 */
open class BaseAppActivity : AppCompatActivity(), ContentSwitcher {

    lateinit var appStageComponent: AppStageComponent
        private set

    val appId: String get() = appStageComponent.appId
    val eventId: String get() = appStageComponent.eventId

    protected open val layoutId: Int = R.layout.activity_base_app

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component must exist before restored fragments attach in super.onCreate.
        val appId = intent.getStringExtra(EXTRA_APP_ID) ?: getString(R.string.builder_app_id)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID) ?: getString(R.string.builder_event_id)
        appStageComponent = AppComponent.get(this).appStageComponent(appId, eventId)
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        findViewById<Toolbar>(R.id.toolbar_system)?.let { setSupportActionBar(it) }
    }

    /**
     * Shows or hides the host's toolbar; screens with their own toolbar hide it. Shown, it is the
     * action bar again (a screen with its own toolbar took that), with the menu of the screen shown.
     */
    fun showSystemToolbar(show: Boolean) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_system) ?: return
        toolbar.visibility = if (show) View.VISIBLE else View.GONE
        if (show) setSupportActionBar(toolbar)
    }

    /** This activity as the switcher its screens move through. */
    fun contentSwitcher(): ContentSwitcher = this

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.content_frame)

    override fun switchContent(params: SwitcherParams<*>) {
        // A content type whose screen is not in the tree opens nothing.
        val fragment = try {
            ContentSwitcherMap.createFragment(params)
        } catch (e: IllegalArgumentException) {
            timber.log.Timber.e(e, "No screen for [$params]")
            return
        }
        if (params.requestCode >= 0) {
            @Suppress("DEPRECATION")
            currentFragment?.let { fragment.setTargetFragment(it, params.requestCode) }
        }
        if (fragment is BaseAppFragment && (fragment.startInFullscreenMode() || fragment.startInModalMode())) {
            val intent = FullScreenActivity.intent(this, appId, eventId, fragment)
            // A screen opened for a result answers the screen that opened it.
            if (params.requestCode >= 0) {
                @Suppress("DEPRECATION")
                currentFragment?.startActivityForResult(intent, params.requestCode)
                        ?: startActivityForResult(intent, params.requestCode)
            } else {
                startActivity(intent)
            }
            return
        }
        val transition = params.transitionParams
        if (transition is com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams) {
            transition.enterTransition?.let { fragment.enterTransition = it }
            transition.sharedElementEnterTransition?.let { fragment.sharedElementEnterTransition = it }
        }
        switchContent(fragment, transition?.enterAnim ?: 0, transition?.exitAnim ?: 0,
                (transition as? com.brivivel.android.app.ui.navigation.transition.FragmentTransitionParams)?.sharedElements.orEmpty())
    }

    /**
     * Shows [fragment] in the content area; the screen it replaces is kept on the back stack, but for
     * the new-conversation screen, which the chat it made takes the place of (made again, it would
     * make the chat again).
     */
    @JvmOverloads
    fun switchContent(fragment: Fragment, enterAnim: Int = 0, exitAnim: Int = 0,
                      sharedElements: List<Pair<View, String>> = emptyList()) {
        val tx = supportFragmentManager.beginTransaction()
        if (enterAnim != 0 || exitAnim != 0) tx.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
        if (sharedElements.isNotEmpty()) tx.setReorderingAllowed(true)
        sharedElements.forEach { (view, name) -> tx.addSharedElement(view, name) }
        tx.replace(R.id.content_frame, fragment)
        if (currentFragment != null && currentFragment !is CreateConversationFragment) tx.addToBackStack(null)
        tx.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = currentFragment
        if (current is BaseAppFragment && current.onBackPressed()) return
        // A screen whose inline player plays a live session goes once the player floats on or is left.
        if (detachPlayer { if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish() }) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /**
     * Asks the current screen's inline player, while it plays a live session, to let it go (it
     * floats on or is left, as the user chooses); [leave] runs once it did. False when none asked.
     */
    fun detachPlayer(leave: () -> Unit): Boolean =
            (currentFragment?.childFragmentManager?.fragments?.firstOrNull { it is DetachManager } as DetachManager?)
                    ?.requestDetach(leave) == true

    companion object {
        const val EXTRA_APP_ID = "app_id"
        const val EXTRA_EVENT_ID = "event_id"
    }
}
