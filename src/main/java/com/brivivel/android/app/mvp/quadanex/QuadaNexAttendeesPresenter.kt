/*
 * Loads one organization's representatives together with the user's own attendee id, and marks the
 * row that belongs to the user. A finished load is stored, then the view is asked to report the
 * rows it shows through updateAttendees, which answers with a diff from those rows to the stored
 * ones. setOrganization must run before attach, because attach starts the first load.
 */
package com.brivivel.android.app.mvp.quadanex

import com.brivivel.android.app.adapters.quadanex.QuadaNexDiffEvaluator
import com.brivivel.android.app.adapters.quadanex.QuadaNexListItem
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.RepresentativesProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The representatives of one organization. A load asks the view for the rows it shows
 * ([View.onInvalidateAttendees] -> [updateAttendees]) and answers with the diff to the new rows.
 */
class QuadaNexAttendeesPresenter(private val provider: RepresentativesProvider) :
        BasePresenter<QuadaNexAttendeesPresenter.View>() {

    interface View {
        fun onAttendeesUpdated(diffEvaluator: QuadaNexDiffEvaluator)
        fun onInvalidateAttendees()
        fun onReloading(reloading: Boolean)
    }

    private var personaType: String? = null
    private lateinit var featureId: String
    private lateinit var organizationId: String
    private var cs: CompositeDisposable? = null
    /**
     * Null until the first load succeeds; each later load replaces it.
     */
    private var loaded: List<QuadaNexListItem>? = null

    fun setOrganization(personaType: String?, featureId: String, organizationId: String) {
        this.personaType = personaType
        this.featureId = featureId
        this.organizationId = organizationId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        load()
    }

    fun reload() = load()

    private fun load() {
        val cs = cs ?: return
        // The reloading flag is cleared in doFinally whether the load succeeds or fails.
        view?.onReloading(true)
        // A failed lookup of the user's attendee does not fail the load; the representatives still
        // arrive, compared against the fallback id. A representative with no attendee gives a null
        // id and is never marked as the user.
        cs.add(Single.zip(provider.representatives(featureId, organizationId),
                provider.currentAttendee().map { it.id() }.onErrorReturnItem("")) { people, me ->
            people.map { QuadaNexListItem.RepresentativeItem(it, it.attendee?.id() == me) }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onReloading(false) }
                .subscribe({
                    loaded = it
                    // The rows are not pushed directly; the view calls back with what it shows, so
                    // the diff starts from the rows actually on screen.
                    view?.onInvalidateAttendees()
                }, { Timber.e(it, "Failed to load representatives") }))
    }

    /**
     * [shown] are the rows on screen; the view gets the diff from them to the loaded ones.
     */
    fun updateAttendees(shown: List<QuadaNexListItem>) {
        // A call before any successful load is ignored.
        val items = loaded ?: return
        view?.onAttendeesUpdated(QuadaNexDiffEvaluator(shown, items))
    }
}
