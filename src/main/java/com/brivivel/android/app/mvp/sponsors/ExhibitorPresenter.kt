/*
 * Runs an exhibitor's page. attach reports the opening, shows the exhibitor and, when a
 * representatives provider is given, loads the team on an io thread and asks the view to
 * invalidate its rows once the team arrives. The view answers with updateExhibitorDetails and its
 * current rows, and details rebuilds the full list (booth first, then the shared organization
 * rows) for a diff. The action methods report an item click under the exhibitor's feature id, type
 * and id before the view navigates. exhibitor must be set before attach or any other call.
 */
package com.brivivel.android.app.mvp.sponsors

import android.content.Context
import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.RepresentativesProvider
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.ProductParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * An exhibitor's page: the exhibitor shown, its booth, links, representatives, products,
 * documents and media, the documents it offers, and the usage reports of the page.
 */
class ExhibitorPresenter(private val context: Context, private val keenHelper: KeenHelper,
                         private val representatives: RepresentativesProvider? = null) : BasePresenter<ExhibitorPresenter.View>() {

    interface View {
        fun onDetailsUpdated(exhibitor: Exhibitor)
        fun onInvalidateExhibitorDetails()
        fun onExhibitorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator)
        fun onOpenProductActionUrl(url: String)
        fun onOpenExhibitorActionUrl(url: String)
        fun onOpenProduct(productParams: ProductParams)
        fun onOpenAllProducts()
        fun onOpenAllMedia()
        fun onOpenRelatedSession(session: Session)
        fun onOpenRelatedSpeaker(speaker: Speaker)
        fun onOpenRelatedSponsor(sponsor: Sponsor)
        fun onOpenRating(ratingParams: RateReviewParams)
        fun onOpenLocation(locationParams: InteractiveMapParams<Exhibitor>)
    }

    /**
     * While this is unset, attach returns without reporting or loading. Every other method reads
     * it and would throw UninitializedPropertyAccessException.
     */
    lateinit var exhibitor: Exhibitor

    /** The exhibitor's representatives, once the server gave them. */
    private var team: List<OrganizationRepresentative> = emptyList()

    override fun attach(view: View?, cs: CompositeDisposable) {
        if (!::exhibitor.isInitialized) return
        keenHelper.reportObjectDetails(TYPE, exhibitor.id(), exhibitor.featureId(), "feature")
        view?.onDetailsUpdated(exhibitor)
        // This first invalidation builds the rows at once with an empty team. The second one,
        // after the representatives arrive, rebuilds them with a representatives group.
        view?.onInvalidateExhibitorDetails()
        // Without a provider the team stays empty, so the page never gets a representatives group.
        // A failed load is only logged.
        representatives?.let { provider ->
            cs.add(provider.representatives(exhibitor.featureId(), exhibitor.id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ team = it; this.view?.onInvalidateExhibitorDetails() }, { Timber.e(it, "Failed to load the representatives") }))
        }
    }

    /** Works out the rows of the exhibitor's page and tells the view how they differ from [current]. */
    fun updateExhibitorDetails(current: List<DetailsItem>) {
        view?.onExhibitorDetailsUpdated(DetailsDiffEvaluator(current, details()))
    }

    private fun details(): List<DetailsItem> {
        val items = ArrayList<DetailsItem>()
        // A missing or blank booth adds no row. For example, "  " is skipped, while "B12" becomes
        // the first row, ahead of the description.
        exhibitor.booth()?.takeIf { it.isNotBlank() }?.let { items.add(DetailsItem.BoothItem(null, it)) }
        // No speakers and no sponsored-posts flag are passed, so those rows never appear on an
        // exhibitor's page.
        items.addAll(organizationDetails(context, exhibitor, exhibitor.profile(), exhibitor.showButton(), exhibitor.buttonLabel(),
                exhibitor.buttonLink(), team, exhibitor.products(), exhibitor.files(), exhibitor.media()))
        return items
    }

    /** A product's action button: reported, then its link opens. */
    fun openProductActionUrl(productId: String, url: String) {
        reportItemClick("product-cta", productId)
        // The click is reported even when url is empty; only the navigation is skipped.
        if (url.isNotEmpty()) view?.onOpenProductActionUrl(url)
    }

    /** The exhibitor's own action button. */
    fun openExhibitorActionUrl(url: String) {
        reportItemClick("exhibitor-cta", exhibitor.id())
        if (url.isNotEmpty()) view?.onOpenExhibitorActionUrl(url)
    }

    fun openProduct(product: Product) {
        reportItemClick("product", product.id)
        view?.onOpenProduct(ProductParams(product, exhibitor.featureId(), TYPE, exhibitor.id()))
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

    fun openRelatedSponsor(sponsor: Sponsor) {
        reportItemClick("related-sponsor", sponsor.id())
        view?.onOpenRelatedSponsor(sponsor)
    }

    fun openLocation(map: String?, booth: String) {
        // map may be null. It goes through unchanged with the booth to the map screen, tagged with
        // this exhibitor.
        view?.onOpenLocation(InteractiveMapParams(exhibitor.featureId(), TYPE, exhibitor.id(), map, booth))
    }

    fun openRating() {
        view?.onOpenRating(RateReviewParams(exhibitor.featureId(), TYPE, exhibitor.id()))
    }

    fun onDescriptionExpanded() = reportItemClick("description", exhibitor.id())

    /** A contact button was used ([targetType]: which one). */
    fun reportContactAction(targetType: String) = reportItemClick(targetType, exhibitor.id())

    /** The page was left (reported when the page was opened from an ad). */
    fun reportExhibitorScreenLeave() {
        // The same report call as the one in attach, with "leave" in place of "feature".
        keenHelper.reportObjectDetails(TYPE, exhibitor.id(), exhibitor.featureId(), "leave")
    }

    fun downloadFile(file: FileItem) {
        // The click is reported first, then the file is queued with the system download manager.
        reportItemClick("document", file.id)
        enqueueDownload(context, file)
    }

    private fun reportItemClick(itemType: String, itemId: String) {
        // Every click carries the exhibitor's feature id, the "exhibitor" type and its id.
        // itemType names what was used and itemId which object it was.
        keenHelper.reportObjectDetailsItemClick(exhibitor.featureId(), TYPE, exhibitor.id(), itemType, itemId)
    }

    private companion object {
        const val TYPE = "exhibitor"
    }
}
