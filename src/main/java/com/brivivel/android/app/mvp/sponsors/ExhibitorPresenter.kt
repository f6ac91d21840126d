package com.brivivel.android.app.mvp.sponsors

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.documents.DocumentListItem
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

    lateinit var exhibitor: Exhibitor

    /** The exhibitor's representatives, once the server gave them. */
    private var team: List<OrganizationRepresentative> = emptyList()

    override fun attach(view: View?, cs: CompositeDisposable) {
        if (!::exhibitor.isInitialized) return
        keenHelper.reportObjectDetails(TYPE, exhibitor.id(), exhibitor.featureId(), "feature")
        view?.onDetailsUpdated(exhibitor)
        view?.onInvalidateExhibitorDetails()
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
        exhibitor.booth()?.takeIf { it.isNotBlank() }?.let { items.add(DetailsItem.BoothItem(null, it)) }
        exhibitor.profile()?.takeIf { it.isNotBlank() }?.let { items.add(DetailsItem.DescriptionItem(it, it.length > LONG_DESCRIPTION)) }
        if (exhibitor.showButton() && !exhibitor.buttonLink().isNullOrEmpty()) {
            items.add(DetailsItem.ActionButtonItem(exhibitor.buttonLabel().orEmpty(), exhibitor.buttonLink()))
        }
        val contacts = listOf(DetailsItem.SocialItem.Type.WEBSITE to exhibitor.website(), DetailsItem.SocialItem.Type.PHONE to exhibitor.phone(),
                DetailsItem.SocialItem.Type.EMAIL to exhibitor.email(), DetailsItem.SocialItem.Type.TWITTER to exhibitor.twitter(),
                DetailsItem.SocialItem.Type.INSTAGRAM to exhibitor.instagram(), DetailsItem.SocialItem.Type.LINKEDIN to exhibitor.linkedin(),
                DetailsItem.SocialItem.Type.FACEBOOK to exhibitor.facebook())
                .filter { !it.second.isNullOrBlank() }
                .map { DetailsItem.SocialItem(it.first, it.second) }
        items.addAll(contacts)
        if (contacts.isNotEmpty()) items.add(DetailsItem.SocialItem(DetailsItem.SocialItem.Type.MORE, null))
        group(items, R.string.guide_meet_now, DetailsItem.GroupItem.SeeAllItemType.MEET_NOW, team.map { DetailsItem.RepresentativeItem(it) })
        group(items, R.string.guide_products, DetailsItem.GroupItem.SeeAllItemType.PRODUCTS, exhibitor.products().orEmpty().map { DetailsItem.ProductItem(it) })
        group(items, R.string.guide_documents, DetailsItem.GroupItem.SeeAllItemType.DOCUMENTS,
                exhibitor.files().orEmpty().map { DetailsItem.DocumentItem(DocumentListItem.DocumentItem(it)) })
        group(items, R.string.guide_media, DetailsItem.GroupItem.SeeAllItemType.MEDIA, exhibitor.media().orEmpty().map { DetailsItem.MediaRowItem(it) })
        return items
    }

    /** A titled section of the first rows; "see all" where there are more. */
    private fun group(items: MutableList<DetailsItem>, title: Int, seeAll: DetailsItem.GroupItem.SeeAllItemType, rows: List<DetailsItem>) {
        if (rows.isEmpty()) return
        items.add(DetailsItem.GroupItem(context.getString(title),
                if (rows.size > GROUP_ROWS) seeAll else DetailsItem.GroupItem.SeeAllItemType.NONE))
        items.addAll(rows.take(GROUP_ROWS))
    }

    /** A product's action button: reported, then its link opens. */
    fun openProductActionUrl(productId: String, url: String) {
        reportItemClick("product-cta", productId)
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
        keenHelper.reportObjectDetails(TYPE, exhibitor.id(), exhibitor.featureId(), "leave")
    }

    /**
     * Hands the file to the system's download manager, which saves it under Downloads.
     */
    fun downloadFile(file: FileItem) {
        reportItemClick("document", file.id)
        val request = DownloadManager.Request(Uri.parse(file.url))
                .setTitle(file.name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    private fun reportItemClick(itemType: String, itemId: String) {
        keenHelper.reportObjectDetailsItemClick(exhibitor.featureId(), TYPE, exhibitor.id(), itemType, itemId)
    }

    private companion object {
        const val TYPE = "exhibitor"
        const val GROUP_ROWS = 3
        const val LONG_DESCRIPTION = 600
    }
}
