/*
 * Shows the organization a call's callee represents, with its tags, loading both again on each
 * attach. An id known to findSponsor is shown as a sponsor; any other id is loaded as an
 * exhibitor. The two loads are zipped, so the view hears nothing until both succeed, and a failure
 * of either is only logged. init must set the id before attach, or attach does nothing.
 */
package com.brivivel.android.app.mvp.quadanex

import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.OrganizationsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The page of the organization (an exhibitor or a sponsor) a call's callee represents: its profile
 * and its tags, loaded each time the page is shown.
 */
class MeetingOrganizationPresenter(
        private val organizationsProvider: OrganizationsProvider,
        /** The event's sponsor of this id, where the organization is a sponsor. */
        private val findSponsor: (String) -> Sponsor?
) : BasePresenter<MeetingOrganizationPresenter.View>() {

    interface View {
        fun onDetailsUpdated(exhibitor: Exhibitor)
        fun onDetailsUpdated(sponsor: Sponsor)
        fun onTagsUpdated(items: List<DetailsItem>)
    }

    private var organizationId: String? = null

    fun init(organizationId: String) {
        this.organizationId = organizationId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        val id = organizationId ?: return
        // findSponsor runs on the attaching thread, not on the I/O scheduler; a sponsor of the id
        // is taken over an exhibitor of the same id. Typing the load as Single<Any> lets both
        // kinds share one pipeline, which is why the later steps check for Sponsor and cast the
        // rest to Exhibitor.
        val loaded: Single<Any> = findSponsor(id)?.let { Single.just<Any>(it) } ?: organizationsProvider.exhibitor(id).map<Any> { it }
        cs.add(Single.zip(loaded, organizationsProvider.tags(),
                BiFunction { organization: Any, tags: List<com.brivivel.android.app.model.features.items.Tag> ->
                    val byId = tags.associateBy { it.id }
                    val tagIds = if (organization is Sponsor) organization.tagIds() else (organization as Exhibitor).tagIds()
                    // Tag ids with no loaded tag are dropped, and the organization's own order is
                    // kept; for example, ids a, x, b with tags a and b loaded give rows for a then
                    // b.
                    organization to tagIds.mapNotNull { byId[it] }.map { DetailsItem.TagItem(it) }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (organization, tagItems) ->
                    if (organization is Sponsor) this.view?.onDetailsUpdated(organization)
                    else this.view?.onDetailsUpdated(organization as Exhibitor)
                    // The details are sent before the tags on each load.
                    this.view?.onTagsUpdated(tagItems)
                }, { Timber.e(it, "Failed to load organization $id") }))
    }
}
