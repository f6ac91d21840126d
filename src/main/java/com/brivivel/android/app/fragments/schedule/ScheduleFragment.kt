/*
 * Lists one schedule's sessions, found by the feature id in its params, with bookmarks, reminders
 * and a bookmarked-only filter. onViewCreated builds the adapter with the row callbacks and
 * subscribes to the bookmark ids; each emission lands in showBookmarks, which puts the set in the
 * adapter. sessions keeps the full list, and showSessions picks all of it or the bookmarked part
 * according to bookmarkedOnly. The adapter's bookmarked set is what the filter, the count and the
 * bookmark toggle all read.
 */
package com.brivivel.android.app.fragments.schedule

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.bookmarks.BookmarksFilterItem
import com.brivivel.android.app.fragments.bookmarks.BookmarksFiltersBottomSheet
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezoneParams
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.extensions.displayTimeZone
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Reminder
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.controller.FollowBookmarkController
import com.brivivel.android.app.widget.controller.SessionReminderController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A schedule's sessions by day and time, in the zone the user chose for it: a tap opens the
 * session, a row's button sets its reminder and its bookmark toggles; the menu filters the
 * bookmarked sessions and opens the time zone choice.
 */
class ScheduleFragment : BaseAppFragmentKt(), ParametrizedFragment, AppStageInjectable {

    /**
     * Injected through injectMembers; reading it before injection throws.
     */
    lateinit var scheduleProvider: ScheduleProvider

    /** The zone the user chose to see a schedule's times in. */
    lateinit var timeZoneType: (scheduleId: String) -> ScheduleTimeZoneType

    lateinit var bookmarkController: FollowBookmarkController

    lateinit var sessionReminderController: SessionReminderController

    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    private var sessions: List<Session> = emptyList()
    /**
     * Set only by the filter sheet; showSessions reads it.
     */
    private var bookmarkedOnly = false
    /**
     * Null until a schedule is found in onViewCreated; callers use adapter?. or return, so
     * filtering and bookmark updates do nothing without one.
     */
    private var adapter: TicketRegistrationSessionsAdapter? = null
    /**
     * Cleared, not disposed, in onDestroyView, so a new view can add subscriptions again.
     */
    private val disposables = CompositeDisposable()

    private val featureParams get() = getParams() as ScheduleFeatureParams

    override fun getLayoutResource() = R.layout.fragment_schedule

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the options menu callbacks below are not called.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing schedule closes the screen and leaves the adapter null.
        val schedule = scheduleProvider.getSchedule(featureParams.featureID) ?: return closeFragment()
        sessions = schedule.sessions()
        adapter = TicketRegistrationSessionsAdapter(requireContext(), schedule.displayTimeZone(timeZoneType(featureParams.featureID))).apply {
            // Each row asks for its label when bound, from the session's current reminder.
            reminderLabel = { reminderLabel(sessionReminderController.reminderFor(it.id())) }
            setSessionClickListener { contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(it)) }
            setModificationClickListener(::showReminders)
            // Inside apply, bookmarked is the adapter's set: a session not in it gets bookmarked,
            // one in it unbookmarked.
            setBookmarkClickListener { setBookmarked(it, it.id() !in bookmarked) }
        }
        recyclerView.adapter = adapter
        // Runs before any bookmark ids arrive; with the default filter all sessions show at once.
        showSessions()
        // Results move to the main thread because showBookmarks changes the adapter.
        disposables.add(bookmarkController.bookmarkedIds(SESSION).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showBookmarks(it) }, { Timber.e(it, "Failed to load the bookmarks") }))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_schedule, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_timezone -> {
            contentSwitcher().switchContent(ContentTypes.SCHEDULE_TIMEZONE, ScheduleTimezoneParams(featureParams.featureID))
            true
        }
        R.id.menu_filter -> {
            // Counts bookmarks among this schedule's sessions only: with ids {a, b, x} bookmarked
            // and x from elsewhere, the count is 2.
            val bookmarked = sessions.count { it.id() in adapter?.bookmarked.orEmpty() }
            // The checked item is the current filter; picking one sets the flag from its id and
            // redraws the list.
            BookmarksFiltersBottomSheet.show(childFragmentManager, arrayListOf(
                    BookmarksFilterItem(ALL, getString(R.string.all_sessions), "", !bookmarkedOnly, sessions.size),
                    BookmarksFilterItem(BOOKMARKED, getString(R.string.bookmarked_sessions), "", bookmarkedOnly, bookmarked)))
                    .onItemClick = { bookmarkedOnly = it.id == BOOKMARKED; showSessions() }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun showSessions() {
        // Filtering happens at each call: sessions a, b, c with b bookmarked give [b] in
        // bookmarked-only mode.
        val adapter = adapter ?: return
        adapter.items = if (bookmarkedOnly) sessions.filter { it.id() in adapter.bookmarked } else sessions
    }

    private fun showBookmarks(ids: Set<String>) {
        adapter?.bookmarked = ids
        // Only the filtered list depends on the set, so the all-sessions list is left as is.
        if (bookmarkedOnly) showSessions()
    }

    private fun setBookmarked(session: Session, bookmarked: Boolean) {
        // flatMap reads the whole bookmark set again after the change is stored, so the adapter
        // gets the saved state.
        disposables.add(bookmarkController.setBookmarked(SESSION, session.id(), bookmarked)
                .flatMap { bookmarkController.bookmarkedIds(SESSION) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showBookmarks(it) }, { Timber.e(it, "Failed to bookmark %s", session.id()) }))
    }

    private fun showReminders(session: Session) {
        // Offers every Reminder value; a pick stores it for the session, then redraws all rows so
        // their labels follow.
        RemindersBottomSheet.show(childFragmentManager, ArrayList(Reminder.values().map { ReminderItem(it) })).onItemClick = {
            sessionReminderController.setReminder(session, it.reminder)
            adapter?.notifyDataSetChanged()
            // From Android 13 a reminder's notification shows only once the user allows notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Asked of the activity, so the answer goes to it, not to this fragment.
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }
    }

    /**
     * For other values both the plural form and the number come from minutesBefore: 15 picks the
     * form for 15 and shows 15.
     */
    private fun reminderLabel(reminder: Reminder?): String = when (reminder) {
        null -> getString(R.string.remind_me)
        Reminder.AT_START -> getString(R.string.reminder_at_start)
        else -> resources.getQuantityString(R.plurals.reminder_minutes_before, reminder.minutesBefore, reminder.minutesBefore)
    }

    companion object {
        /**
         * The content type under which session bookmarks are stored and read.
         */
        private const val SESSION = "session"
        /**
         * Ids of the two filter items; the filter's click handler compares against BOOKMARKED.
         */
        private const val ALL = "all"
        private const val BOOKMARKED = "bookmarked"
    }
}
