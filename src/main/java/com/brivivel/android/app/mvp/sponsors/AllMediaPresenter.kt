/*
 * Loads one organization's photos and videos each time it is attached. It keeps the model list in
 * media and sends the view adapter rows built from that list. setFeatureInfo must run before
 * attach, because attach reads both lateinit ids.
 */
package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.adapters.media.MediaAdapterListItem
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.MediaProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The photos and videos of one organization; [media] holds the last loaded list.
 */
class AllMediaPresenter(private val mediaProvider: MediaProvider) : BasePresenter<AllMediaPresenter.View>() {

    interface View {
        fun onMediaUpdated(media: List<MediaAdapterListItem>)
        fun onReloading(reloading: Boolean)
    }

    var media: List<MediaItem> = emptyList()
        private set

    private lateinit var featureId: String
    private lateinit var organizationId: String

    fun setFeatureInfo(featureId: String, organizationId: String) {
        this.featureId = featureId
        this.organizationId = organizationId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        // The start of loading goes to the attach parameter, while the result and the end go to
        // this.view, the presenter's view when they arrive. On error media keeps its previous list
        // and only a log line is written.
        view?.onReloading(true)
        cs.add(mediaProvider.media(featureId, organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { this.view?.onReloading(false) }
                .subscribe({ list ->
                    media = list
                    this.view?.onMediaUpdated(list.map { MediaAdapterListItem(it) })
                }, { Timber.e(it, "Failed to load media") }))
    }
}
