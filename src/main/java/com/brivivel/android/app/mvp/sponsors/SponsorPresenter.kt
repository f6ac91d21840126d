package com.brivivel.android.app.mvp.sponsors

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.ui.navigation.params.ProductParams
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A sponsor's page: the sponsor shown, its links, products, media and related items, the
 * documents it offers, and the usage reports of the page.
 */
class SponsorPresenter(private val context: Context, private val keenHelper: KeenHelper) : BasePresenter<SponsorPresenter.View>() {

    interface View {
        fun onDetailsUpdated(sponsor: Sponsor)
        fun onOpenProductActionUrl(url: String)
        fun onOpenSponsorActionUrl(url: String)
        fun onOpenAllMedia()
        fun onOpenAllProducts()
        fun onOpenProduct(productParams: ProductParams)
        fun onOpenRelatedSession(session: Session)
        fun onOpenRelatedSpeaker(speaker: Speaker)
        fun onOpenRelatedExhibitor(exhibitor: Exhibitor)
    }

    lateinit var sponsor: Sponsor
        private set

    fun setSponsor(sponsor: Sponsor) {
        this.sponsor = sponsor
        view?.onDetailsUpdated(sponsor)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        if (::sponsor.isInitialized) {
            keenHelper.reportObjectDetails(TYPE, sponsor.id(), sponsor.featureId(), "feature")
            view?.onDetailsUpdated(sponsor)
        }
    }

    /** A product's action button: reported, then its link opens. */
    fun openProductActionUrl(productId: String, url: String) {
        reportItemClick("product-cta", productId)
        if (url.isNotEmpty()) view?.onOpenProductActionUrl(url)
    }

    /** The sponsor's own action button. */
    fun openSponsorActionUrl(url: String) {
        reportItemClick("sponsor-cta", sponsor.id())
        if (url.isNotEmpty()) view?.onOpenSponsorActionUrl(url)
    }

    fun openProduct(product: Product) {
        reportItemClick("product", product.id)
        view?.onOpenProduct(ProductParams(product, sponsor.featureId(), TYPE, sponsor.id()))
    }

    fun openAllProducts() {
        view?.onOpenAllProducts()
    }

    fun openAllMedia() {
        view?.onOpenAllMedia()
    }

    fun openRelatedSession(session: Session) {
        reportItemClick("related-session", session.id())
        view?.onOpenRelatedSession(session)
    }

    fun openRelatedSpeaker(speaker: Speaker) {
        reportItemClick("related-speaker", speaker.id())
        view?.onOpenRelatedSpeaker(speaker)
    }

    fun openRelatedExhibitor(exhibitor: Exhibitor) {
        reportItemClick("related-exhibitor", exhibitor.id())
        view?.onOpenRelatedExhibitor(exhibitor)
    }

    /**
     * Hands the file to the system's download manager, which saves it under Downloads.
     */
    fun download(file: FileItem) {
        reportItemClick("document", file.id)
        val request = DownloadManager.Request(Uri.parse(file.url))
                .setTitle(file.name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    private fun reportItemClick(itemType: String, itemId: String) {
        keenHelper.reportObjectDetailsItemClick(sponsor.featureId(), TYPE, sponsor.id(), itemType, itemId)
    }

    private companion object {
        const val TYPE = "sponsor"
    }
}
