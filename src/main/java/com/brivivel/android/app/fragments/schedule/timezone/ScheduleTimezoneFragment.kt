/*
 * Shows the time zone choices for one schedule and lets the user save one. On start it reads
 * ScheduleTimezoneParams from the "content_params" argument and attaches the presenter with its
 * feature id; on stop it detaches it. While attached, the presenter pushes lists into the adapter.
 * The adapter's selectedTimeZone LiveData is seeded with the stored type and drives the save
 * button, which is enabled only when the selection differs. Saving may first ask whether LOCAL
 * should apply to every schedule, then hands the choice to the presenter and closes the screen.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

class ScheduleTimezoneFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, ScheduleTimezonePresenter.View {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val saveChangesButton: Button by bindView(R.id.button_save_changes)
    private val cancelButton: Button by bindView(R.id.cancel_button)
    private val adapter = TimezoneAdapter()

    override fun getParams(): ContentParams = ContentParamsReader.read(this)

    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    @Inject
    lateinit var presenter: ScheduleTimezonePresenter

    override fun getLayoutResource(): Int = R.layout.fragment_schedule_timezone

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun hideSystemToolbar(): Boolean = true

    override fun onStart() {
        super.onStart()

        // Missing arguments or a missing parcel throw IllegalStateException, and a ContentParams
        // of another type fails the cast, so the screen must always be opened with
        // ScheduleTimezoneParams.
        arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as ScheduleTimezoneParams
            // The presenter's scheduleId is set here, so hasOtherSchedulesWithNonLocalTimezone in
            // the save handler depends on this having run first.
            presenter.attachView(this, params.featureId)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onTimezonesUpdated(timezones: List<ScheduleTimeZone>) {
        adapter.swap(timezones)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        setupRecyclerView()

        // distinctUntilChanged skips repeated identical selections, so the enabled state is
        // recomputed only when the chosen type actually changes.
        adapter.selectedTimeZone.distinctUntilChanged().observe(viewLifecycleOwner, Observer { type ->
            arguments?.let {
                val params = (it.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as ScheduleTimezoneParams
                // The initial type is fetched again from the presenter each time. Example: the
                // stored type is SCHEDULE; choosing LOCAL enables the button, and choosing
                // SCHEDULE again disables it.
                saveChangesButton.isEnabled = type != presenter.initialTimeZoneType(params.featureId)
            } ?: throw IllegalStateException("Fragment arguments is empty")
        })

        saveChangesButton.setOnClickListener {
            val timezoneType = adapter.selectedTimeZone.value
            // With no selection the click does nothing.
            if (timezoneType != null) {
                Timber.d("Changing schedule timezone to $timezoneType")
                // The dialog is shown only when switching to LOCAL while another schedule still
                // displays a non-device zone; every other case saves for this schedule alone.
                if (timezoneType == ScheduleTimeZoneType.LOCAL && presenter.hasOtherSchedulesWithNonLocalTimezone()) {
                    askIfTimezoneShouldBeAppliedForAllSchedules(timezoneType)
                } else {
                    saveTimeZone(timezoneType, false)
                }
            }
        }

        cancelButton.setOnClickListener {
            closeFragment()
        }
    }

    /**
     * The dialog is not cancelable, so the user must answer: yes applies the type to all
     * schedules, no applies it to this schedule only.
     */
    private fun askIfTimezoneShouldBeAppliedForAllSchedules(timeZoneType: ScheduleTimeZoneType) {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(R.string.apply_timezone_for_whole_event)
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { _, _ ->
                    saveTimeZone(timeZoneType, true)
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    saveTimeZone(timeZoneType, false)
                }
                .show()
    }

    /**
     * Closes the screen immediately after handing the save to the presenter, for both the dialog
     * and the direct path.
     */
    private fun saveTimeZone(timeZoneType: ScheduleTimeZoneType, forAllSchedules: Boolean) {
        presenter.saveTimeZone(timeZoneType, forAllSchedules)
        closeFragment()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        arguments?.let {
            val params = (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as ScheduleTimezoneParams
            // Seeding the selection with the stored type fires the observer above, which leaves
            // the save button disabled until the user picks something else.
            adapter.selectedTimeZone.value = presenter.initialTimeZoneType(params.featureId)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    private fun setupToolbar() {
        // Colors are read once from the cursor's current state when the toolbar is set up.
        val colors = colorsCursor.state

        toolbar.setTitle(R.string.action_select_timezone)
        toolbar.setBackgroundColor(colors.background())
        toolbar.setTitleTextColor(colors.text())
        toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_close, colors.foreground())

        toolbar.setNavigationOnClickListener {
            closeFragment()
        }
    }
}
