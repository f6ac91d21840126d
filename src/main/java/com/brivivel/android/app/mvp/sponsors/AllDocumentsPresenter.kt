/*
 * Loads one organization's documents from the provider on an io thread, wraps each file in a list
 * row and hands the rows to the view on the main thread, with onReloading marking the start and
 * end of every load. setFeatureInfo must run before attach, because load reads both lateinit ids.
 * attach keeps the disposable container so that reload can add later loads to it, and download
 * uses the shared enqueueDownload helper.
 */
package com.brivivel.android.app.mvp.sponsors

import android.content.Context
import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.DocumentsProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The documents of one organization: loads them, reloads on demand, downloads one to Downloads.
 */
class AllDocumentsPresenter(private val context: Context, private val documentsProvider: DocumentsProvider) :
        BasePresenter<AllDocumentsPresenter.View>() {

    interface View {
        fun onFilesUpdated(files: List<DocumentListItem.DocumentItem>)
        fun onReloading(isReloading: Boolean)
    }

    private lateinit var featureId: String
    private lateinit var organizationId: String
    /**
     * Stays null until attach, and load returns at once while it is null, so a reload before
     * attach does nothing.
     */
    private var cs: CompositeDisposable? = null

    fun setFeatureInfo(featureId: String, organizationId: String) {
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
        // The indicator is switched on before subscribing, and doFinally switches it off when the
        // stream terminates or is disposed. A failed load is only logged, so the view keeps the
        // list it had.
        view?.onReloading(true)
        cs.add(documentsProvider.documents(featureId, organizationId)
                .map { list -> list.map { DocumentListItem.DocumentItem(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onReloading(false) }
                .subscribe({ view?.onFilesUpdated(it) }, { Timber.e(it, "Failed to load documents") }))
    }

    /** Hands the file to the system's download manager, which saves it under Downloads. */
    fun download(file: FileItem) = enqueueDownload(context, file)
}
