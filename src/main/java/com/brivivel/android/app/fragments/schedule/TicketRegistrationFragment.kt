/*
 * Shows the sessions a ticket holder can register for, grouped by date, and lets them finish or
 * leave the registration. onCreate starts the registration for the ticket from the screen params;
 * the two presenters are attached in onStart and detached in onStop, and push results back through
 * the View callbacks. onUpdateSessions fills the date tabs and the session list, and builds the
 * list adapter lazily because it needs the display timezone. The tabs and the list follow each
 * other: picking a tab scrolls the list, and scrolling the list selects a tab. The toolbar shows
 * the attendee name and, when it differs from the device zone, the schedule timezone.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.ui.navigation.ContentParamsReader
import ui.list.scroll.scrollToItem
import ui.text.style.applyTextStyle

import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.guide.schedule.ScheduleDateTitleAdapter
import com.brivivel.android.app.adapters.guide.schedule.TicketRegistrationSessionsAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.fragments.schedule.timezone.ScheduleTimezoneParams
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.mvp.schedule.RegistrationSession
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter
import com.brivivel.android.app.mvp.schedule.TicketRegistrationPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.Empty
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.SchedulePagerTabStripView
import com.brivivel.android.app.widget.StickyHeaderLayout
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Acts as the view for both the registration presenter and the session-modification presenter.
 */
class TicketRegistrationFragment : BaseAppFragment(), ParametrizedFragment, AppStageInjectable,
        TicketRegistrationPresenter.View, TicketRegistrationModificationPresenter.View {

    /**
     * These views are used in onViewCreated and in the presenter callbacks, after the layout has
     * been created.
     */
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val titleView by bindView<TextView>(R.id.title)
    private val subtitleView by bindView<TextView>(R.id.subtitle)
    private val tabs by bindView<SchedulePagerTabStripView>(R.id.tabs)
    private val registerButton by bindView<View>(R.id.register_button)
    private val stickyHeaderLayout by bindView<StickyHeaderLayout>(R.id.sticky_header_layout)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    /**
     * datesAdapter exists from onCreate on, but sessionsAdapter is set only by the first
     * onUpdateSessions, so the tab listener and the scroll listener must not reach it before then.
     */
    private lateinit var datesAdapter: ScheduleDateTitleAdapter
    private lateinit var sessionsAdapter: TicketRegistrationSessionsAdapter

    @Inject
    lateinit var presenter: TicketRegistrationPresenter

    @Inject
    lateinit var ticketModificationPresenter: TicketRegistrationModificationPresenter

    @Inject
    lateinit var appColorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var keenHelper: KeenHelper

    override fun getLayoutResource() = R.layout.fragment_ticket_session_registration

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registration starts here, once per fragment instance and before any view exists; the
        // presenters are attached to this view only later, in onStart.
        val params = getParams() as TicketRegistrationParams
        presenter.startRegistration(params.ticket)
        datesAdapter = ScheduleDateTitleAdapter()
    }

    override fun onRegistrationCompleted() {
        // The fragment is closed first, then the completed screen is shown with empty params.
        closeFragment()
        contentSwitcher().switchContent(ContentTypes.REGISTRATION_COMPLETED, Empty.create())
    }

    override fun onRegistrationError() {
        Utils.showGeneralErrorAlert(context)
    }

    override fun onShowCompleteConfirmation(onConfirm: () -> Unit) {
        // onConfirm runs only on the positive button; cancel just dismisses the dialog.
        MaterialDialog.Builder(requireContext())
                .title(R.string.complete_registration_confirm_title)
                .content(R.string.complete_registration_confirm_message)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.register)
                .apply { onPositive { _, _ -> onConfirm() } }
                .show()
    }

    override fun onShowTicketRegistrationModifyConfirmation(session: RegistrationSession, overlappedSessions: List<Session>, timezone: ZoneId?, onConfirmed: () -> Unit) {
        // Needs both the context and the fragment manager, so it must run while the fragment is
        // attached.
        showModifyConfirmation(requireContext(),
                requireFragmentManager(),
                session,
                overlappedSessions,
                timezone,
                onConfirmed)
    }

    override fun onShowTimezone(timeZone: ZoneId) {
        // The title colour is set again here because the title style below may replace it.
        val colors = appColorsCursor.state
        titleView.setTextColor(colors.text())
        // On the device's own zone no subtitle is needed, and the title uses the larger style on
        // one line.
        if (timeZone == ZoneId.systemDefault()) {
            subtitleView.visibility = View.GONE
            titleView.applyTextStyle(R.style.Text_20_Medium)
            return
        }
        val zonedTime = ZonedDateTime.now(timeZone)
        val offset = zonedTime.offset
        // A zero offset has the id "Z", so it is blanked. For example, Europe/London shows no
        // offset in winter but "+01:00" in summer.
        val offsetText = if (offset.totalSeconds == 0) "" else offset.id
        subtitleView.text = getString(R.string.timzeone_s, timeZone.id, offsetText)
        subtitleView.visibility = View.VISIBLE
        // The title shrinks to the smaller style to make room for the subtitle line.
        titleView.applyTextStyle(R.style.Text_14_Medium)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        ticketModificationPresenter.attachView(this)
    }

    override fun onStop() {
        // Detaching before super.onStop stops presenter callbacks from reaching a stopped
        // fragment.
        presenter.detachView()
        ticketModificationPresenter.detachView()
        super.onStop()
    }

    override fun onUpdateSessions(dates: List<LocalDate>, sessions: List<Session>, scheduleTimezone: ZoneId, displayTimezone: ZoneId) {
        datesAdapter.data = dates
        // The sessions adapter needs a display timezone, so it is built on the first update of each
        // view. Later updates only replace its timezone and items.
        if (!::sessionsAdapter.isInitialized || recyclerView.adapter !== sessionsAdapter) {
            sessionsAdapter = setupSessionsAdapter(displayTimezone)
        }
        sessionsAdapter.displayTimezone = displayTimezone
        sessionsAdapter.items = sessions
        // The tab strip is told about the change only after the dates adapter holds the new dates.
        tabs.notifyDataSetChanged()

        // The schedule id is the featureId of the first session that has one. An empty list, or
        // one with no featureId, gives null and hides the timezone item.
        val scheduleId = sessions.asSequence().mapNotNull { it.featureId }.firstOrNull()

        if (scheduleId == null) {
            toolbar.menu.findItem(R.id.menu_timezone).isVisible = false
        } else {
            toolbar.menu.findItem(R.id.menu_timezone).apply {
                // The item shows only when the schedule's zone differs from the device zone. A
                // click opens the timezone screen for this schedule and returns true to consume
                // the event.
                isVisible = scheduleTimezone != ZoneId.systemDefault()
                setOnMenuItemClickListener {
                    contentSwitcher().switchContent(SwitcherParams.Producer.create(
                            ContentTypes.SCHEDULE_TIMEZONE,
                            ScheduleTimezoneParams(scheduleId)))
                    true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val colors = appColorsCursor.state
        setupToolbar(colors)
        tabs.setBackgroundColor(colors.background())
        tabs.setForegroundColor(colors.foreground())
        tabs.setDateTitleAdapter(datesAdapter)
        // Choosing a tab scrolls the list to the first row of that tab's date.
        tabs.setPageChangeListener { _, index ->
            scrollToDate(datesAdapter.getPageDate(index))
        }
        registerButton.setOnClickListener {
            presenter.completeRegistration()
        }
        // Keeps the selected date tab in sync with the scrolled session list
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // When the last row is fully visible, the last tab is selected. A short final day
                // may never scroll to the top, so the first visible row would never belong to it.
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition == sessionsAdapter.itemCount - 1) {
                    tabs.selectItemAt(datesAdapter.itemCount - 1)
                } else {
                    // Otherwise the date of the first visible row picks the tab. If that row has
                    // no date section, or the date is not among the tabs, the selection stays as
                    // it is.
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val dateSection = sessionsAdapter.getDateSectionForPosition(firstVisiblePosition) ?: return
                    datesAdapter.getItemPosition(dateSection)?.let {
                        tabs.selectItemAt(it)
                    }
                }
            }
        })
    }

    private fun scrollToDate(date: LocalDate) {
        // A date with no row in the list gives null, and nothing scrolls.
        sessionsAdapter.getPositionOf(date)?.let { position ->
            recyclerView.scrollToItem(position, { }, false)
        }
    }

    private fun setupToolbar(colors: AppearanceSettings.Colors) {
        toolbar.setBackgroundColor(colors.background())
        // The params are cast to TicketRegistrationParams here, as in onCreate, to get the
        // attendee name.
        titleView.text = getString(R.string.ticket_registration_title, (getParams() as TicketRegistrationParams).ticket.attendeeName)
        titleView.setTextColor(colors.text())
        subtitleView.setTextColor(colors.subtitle())
        val icon = Utils.tintedDrawable(activity, R.drawable.ic_close, colors.foreground())
        // Leaving asks for confirmation; only the positive button closes the fragment.
        toolbar.setNavigationOnClickListener {
            MaterialDialog.Builder(requireContext())
                    .title(R.string.leave_session_registration_title)
                    .content(R.string.leave_session_registration_message)
                    .negativeText(android.R.string.cancel)
                    .positiveText(R.string.leave)
                    .positiveColorRes(R.color.salmon)
                    .apply { onPositive { _, _ -> closeFragment() } }
                    .show()
        }
        toolbar.navigationIcon = icon
        // The timezone item starts hidden; onUpdateSessions decides later whether it shows.
        toolbar.inflateMenu(R.menu.menu_ticket_registration)
        toolbar.menu.findItem(R.id.menu_timezone)?.isVisible = false

        // Tinting runs after inflateMenu, so the inflated menu icons are coloured too.
        MenuTint.colorIcons(toolbar, colors.foreground())
    }

    private fun setupSessionsAdapter(timezone: ZoneId): TicketRegistrationSessionsAdapter {
        val adapter = TicketRegistrationSessionsAdapter(requireContext(), timezone)
        // A session click reports the view to analytics, then opens the session with the ticket id
        // and its timezone. The timezone is null when the adapter has no timezone provider.
        adapter.setSessionClickListener { session ->
            keenHelper.reportObjectDetails(session.settings().featureId(), session.type(), session.id(), "session-registration", "session-registration")
            val ticketId = (getParams() as TicketRegistrationParams).ticket.id
            contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams(session, session.id(), ticketId, adapter.timezoneProvider?.timezoneForSession(session)))
        }
        // A modify click passes the session, ticket id and session timezone to the modification
        // presenter.
        adapter.setModificationClickListener { session ->
            val ticketId = (getParams() as TicketRegistrationParams).ticket.id
            ticketModificationPresenter.modifyTicketSession(session, ticketId, adapter.timezoneProvider?.timezoneForSession(session))
        }
        // The adapter is set on the list before the sticky header is prepared and attached to that
        // list.
        recyclerView.adapter = adapter
        adapter.prepareStickyHeaderView(stickyHeaderLayout)
        stickyHeaderLayout.attachToRecyclerView(recyclerView, adapter)
        // onUpdateSessions calls this only when the list's adapter is not the stored one, so each
        // RecyclerView gets this divider once. The divider uses the adapter's header view types.
        recyclerView.addItemDecoration(TwoWayDividerDecoration(activity,
                R.drawable.divider_guide_section_header,
                adapter.headerViewTypes,
                R.drawable.divider_guide_list))
        return adapter
    }

    /**
     * The params are read again on each call and not cached, so every caller casts them itself.
     */
    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    override fun getScreenName() = "ticket-session-registration"

    override fun hideSystemToolbar() = true
}
