/*
 * Backs the time zone screen for one schedule. attachView stores the feature id as scheduleId
 * before the base attach runs. attach maps each update of that schedule into a two-item list,
 * built on the io scheduler and delivered on the main thread. Reading the initial type, saving,
 * and checking other schedules all go through the schedule config provider.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import com.brivivel.android.app.R
import com.brivivel.android.app.data.reductor.ScheduleTimeZoneType
import com.brivivel.android.app.model.features.guide.ScheduleFeature
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleConfigsProvider
import com.brivivel.android.app.providers.datasets.ScheduleProvider
import com.brivivel.android.app.providers.extensions.getTimezone

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.threeten.bp.ZoneId

import timber.log.Timber

class ScheduleTimezonePresenterImpl(private val appConfigsProvider: AppConfigsProvider,
                                    private val scheduleProvider: ScheduleProvider,
                                    private val scheduleConfigsProvider: ScheduleConfigsProvider) :
        BasePresenter<ScheduleTimezonePresenter.View>(), ScheduleTimezonePresenter {

    /**
     * Set only in attachView; it is read by attach, hasOtherSchedulesWithNonLocalTimezone and the
     * single-schedule save, so calling any of them first throws.
     */
    lateinit var scheduleId: String

    override fun attachView(view: ScheduleTimezonePresenter.View, featureId: String) {
        this.scheduleId = featureId
        super.attachView(view)
    }

    override fun hasOtherSchedulesWithNonLocalTimezone(): Boolean {
        // Without an app stage config the check reports no other schedules, so the save goes
        // straight ahead for this schedule only.
        val config = appConfigsProvider.appStageConfig?.data() ?: return false
        val schedules = config.getFeaturesByClass(ScheduleFeature::class.java)
        val timezones = scheduleConfigsProvider.scheduleTimeZoneSettings()
        val localZoneId = ZoneId.systemDefault()

        // A schedule counts only if it is not this one, its own zone differs from the device zone,
        // and its display type is not LOCAL. Example: the device is in UTC and schedule B uses
        // Europe/Paris shown as SCHEDULE, so B counts and the result is true.
        val otherSchedules = schedules.filter {
            it.id() != scheduleId && it.getTimezone() != localZoneId &&
                    timezones.displayTimeZoneTypeFor(it.id()) != ScheduleTimeZoneType.LOCAL
        }

        return otherSchedules.isNotEmpty()
    }

    /**
     * Takes the id explicitly rather than using scheduleId, so the fragment can call it in
     * onViewCreated, before onStart attaches the presenter.
     */
    override fun initialTimeZoneType(scheduleId: String): ScheduleTimeZoneType {
        return scheduleConfigsProvider.scheduleTimeZoneType(scheduleId)
    }

    override fun saveTimeZone(timezoneType: ScheduleTimeZoneType, useForAllSchedules: Boolean) {
        // true rewrites every schedule's type; false changes only the attached schedule.
        if (useForAllSchedules) {
            scheduleConfigsProvider.changeAllSchedulesTimezone(timezoneType)
        } else {
            scheduleConfigsProvider.changeScheduleTimezone(scheduleId, timezoneType)
        }
    }

    override fun attach(view: ScheduleTimezonePresenter.View?, cs: CompositeDisposable) {
        cs.add(scheduleProvider.getScheduleUpdates(scheduleId)
                .map {
                    // LOCAL always comes first and SCHEDULE second. The device zone is read again
                    // on each schedule update, so a changed system zone appears on the next
                    // emission.
                    listOf(
                            ScheduleTimeZone(ScheduleTimeZoneType.LOCAL, R.string.timezone_type_current, ZoneId.systemDefault()),
                            ScheduleTimeZone(ScheduleTimeZoneType.SCHEDULE, R.string.timezone_type_schedule, it.getTimezone())
                    )
                }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.onTimezonesUpdated(it)
                }, {
                    // An error is only logged; it ends the stream, so the view keeps the last list
                    // it received.
                    Timber.e(it, "Failed to load list of timezones")
                }))
    }
}
