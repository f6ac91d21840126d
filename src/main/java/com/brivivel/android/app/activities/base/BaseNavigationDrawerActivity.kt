/*
 * Loads the event's config off the main thread and fills the navigation drawer with the screens of
 * each feature, then channels and private messages. On a fresh start it also opens the first
 * entry. The drawer toggle is wired in onCreate, after BaseAppActivity has set the content view
 * and the toolbar. Each drawer item's id is its index plus one, and the selection listener uses
 * that id to index back into the same entry list. Subclasses change the entries by overriding
 * menuEntriesFor.
 */
package com.brivivel.android.app.activities.base

import com.brivivel.android.app.model.features.fake.ChannelsFeature
import com.brivivel.android.app.ui.navigation.params.Empty
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams
import com.brivivel.android.app.model.config.AppConfig
import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.model.features.guide.ExhibitorsFeature
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.ui.navigation.params.AllDocumentsParams
import com.brivivel.android.app.ui.navigation.params.QuadaNexMembersParams
import com.brivivel.android.app.ui.navigation.params.AllMediaParams
import com.brivivel.android.app.ui.navigation.params.AllProductsParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.google.android.material.navigation.NavigationView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The events app's start: loads the event, lists its features in the drawer and opens the first
 * one.
 */
open class BaseNavigationDrawerActivity : BaseAppActivity() {

    /**
     * This layout must contain drawer_layout and navigation_view, which this class looks up
     * without null checks.
     */
    override val layoutId: Int = R.layout.activity_navigation_drawer

    /**
     * The pending config load, disposed in onDestroy so that a load finishing after the activity
     * is gone does not touch its views.
     */
    private var loading: Disposable? = null

    /**
     * Set in onCreate before any menu item can reach onOptionsItemSelected.
     */
    private lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        toggle = ActionBarDrawerToggle(this, drawer, findViewById(R.id.toolbar_system), R.string.drawer_open, R.string.drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // The check savedInstanceState == null is made here so that only a fresh start opens the
        // first entry, while a recreated activity keeps its restored screen. A failed load is only
        // logged, and the drawer is then not filled.
        loading = appStageComponent.appConfigsProvider.reload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config -> onEventLoaded(config, savedInstanceState == null) },
                        { Timber.e(it, "Failed to load the event") })
    }

    /** The toolbar's drawer button once the toolbar is the action bar again. */
    override fun onOptionsItemSelected(item: MenuItem) = toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    /** Opens the drawer, as its toolbar button does. */
    fun openLeftMenu() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
    }

    override fun onDestroy() {
        // Disposing first stops the load's callback from running after super.onDestroy.
        loading?.dispose()
        super.onDestroy()
    }

    private fun onEventLoaded(config: AppConfig, openFirst: Boolean) {
        // title is the activity's own title, the same event name that the drawer header shows.
        val event = config.data()
        title = event.name()
        findViewById<NavigationView>(R.id.navigation_view).apply {
            getHeaderView(0)?.findViewById<TextView>(R.id.drawer_event_name)?.text = event.name()
            // The menu is cleared so that a reload does not append a second copy of every entry.
            menu.clear()
            // Feature entries come first in config order, followed by channels and private
            // messages. Those last two are always appended, so an event with no features still
            // gets two entries and opens channels.
            val shown = event.features().flatMap { menuEntriesFor(it) } +
                    (ChannelsFeature.getDisplayedName(emptyMap(), context) to
                            SwitcherParams.create(ContentTypes.CHANNELS, Empty.create())) +
                    (getString(R.string.private_messages) to SwitcherParams.create(ContentTypes.CONVERSATIONS, Empty.create()))
            // The menu id is index + 1 and the order is index, so three entries get ids 1, 2 and
            // 3, and a tap on id 2 maps back to shown[1].
            shown.forEachIndexed { index, entry ->
                menu.add(Menu.NONE, index + 1, index, entry.first)
            }
            setNavigationItemSelectedListener { item ->
                val params = shown[item.itemId - 1].second
                // If the current screen's live player must be let go first, detachPlayer switches
                // only after the user chooses; otherwise the switch happens at once. In both cases
                // the drawer closes right away.
                if (!detachPlayer { switchContent(params) }) switchContent(params)
                this@BaseNavigationDrawerActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                true
            }
            // Opens the screen of the first entry, which is the channels entry when no feature
            // adds entries of its own.
            if (openFirst) shown.firstOrNull()?.let { switchContent(it.second) }
        }
    }

    /**
     * The drawer entries (title, screen) of a feature; none for features without a screen.
     */
    protected open fun menuEntriesFor(feature: Feature): List<Pair<String, SwitcherParams<*>>> = when (feature) {
        is ScheduleFeature -> listOf(feature.name() to
                SwitcherParams.create(ContentTypes.SCHEDULE, ScheduleFeatureParams(feature.id(), feature.name())))
        is ExhibitorsFeature -> feature.exhibitors().flatMap {
            // Each exhibitor yields five entries: profile, products, documents, media and
            // meet-now, each titled with the exhibitor's name. Two exhibitors therefore add ten
            // entries.
            listOf(getString(R.string.organization_profile, it.name) to
                    SwitcherParams.create(ContentTypes.EXHIBITOR, com.brivivel.android.app.ui.navigation.params.ExhibitorParams.create(it.exhibitor)),
                    getString(R.string.organization_products, it.name) to
                    SwitcherParams.create(ContentTypes.ALL_PRODUCTS, AllProductsParams(feature.id(), "exhibitor", it.id)),
                    getString(R.string.organization_documents, it.name) to
                            SwitcherParams.create(ContentTypes.ALL_DOCUMENTS, AllDocumentsParams(feature.id(), it.id)),
                    getString(R.string.organization_media, it.name) to
                            SwitcherParams.create(ContentTypes.ALL_MEDIA, AllMediaParams(feature.id(), it.id)),
                    getString(R.string.organization_meet_now, it.name) to
                            SwitcherParams.create(ContentTypes.MEET_NOW_MEMBERS,
                                    QuadaNexMembersParams("exhibitor", feature.id(), it.id)))
        }
        is com.brivivel.android.app.model.features.guide.SponsorsFeature -> feature.sponsors().map {
            // Each sponsor adds one profile entry, titled with its company.
            getString(R.string.organization_profile, it.company()) to
                    SwitcherParams.create(ContentTypes.SPONSOR, com.brivivel.android.app.ui.navigation.params.SponsorParams.create(it))
        }
        is com.brivivel.android.app.model.features.items.PhotoGalleryFeature -> listOf(feature.name() to
                SwitcherParams.create(ContentTypes.PHOTO_GALLERY, com.brivivel.android.app.ui.navigation.params.FeatureParams(feature.id())))
        is com.brivivel.android.app.model.features.items.VideoGalleryFeature -> listOf(feature.name() to
                SwitcherParams.create(ContentTypes.VIDEO_GALLERY, com.brivivel.android.app.ui.navigation.params.FeatureParams(feature.id())))
        else -> emptyList()
    }
}
