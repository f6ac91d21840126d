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
 * The page of the organization a call's callee represents: its profile and its tags, loaded each
 * time the page is shown.
 */
class MeetingOrganizationPresenter(
        private val organizationsProvider: OrganizationsProvider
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
        cs.add(Single.zip(organizationsProvider.exhibitor(id), organizationsProvider.tags(),
                BiFunction { exhibitor: Exhibitor, tags: List<com.brivivel.android.app.model.features.items.Tag> ->
                    val byId = tags.associateBy { it.id }
                    exhibitor to exhibitor.tagIds().mapNotNull { byId[it] }.map { DetailsItem.TagItem(it) }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (exhibitor, tagItems) ->
                    this.view?.onDetailsUpdated(exhibitor)
                    this.view?.onTagsUpdated(tagItems)
                }, { Timber.e(it, "Failed to load organization $id") }))
    }
}
