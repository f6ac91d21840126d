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
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.providers.datasets.RepresentativesProvider
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * A sponsor's page: the sponsor shown, its links, products, media and related items, the
 * documents it offers, and the usage reports of the page.
 */
class SponsorPresenter(private val context: Context, private val keenHelper: KeenHelper,
                       private val representatives: RepresentativesProvider? = null) : BasePresenter<SponsorPresenter.View>() {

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
        fun onInvalidateSponsorDetails()
        fun onSponsorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator)
        fun onOpenLocation(locationParams: InteractiveMapParams<Sponsor>)
        fun onOpenRating(ratingParams: RateReviewParams)
    }

    /** The sponsor's representatives, once the server gave them. */
    private var team: List<OrganizationRepresentative> = emptyList()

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
            view?.onInvalidateSponsorDetails()
            representatives?.let { provider ->
                cs.add(provider.representatives(sponsor.featureId(), sponsor.id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ team = it; this.view?.onInvalidateSponsorDetails() }, { Timber.e(it, "Failed to load the representatives") }))
            }
        }
    }

    /** Works out the rows of the sponsor's page and tells the view how they differ from [current]. */
    fun updateSponsorDetails(current: List<DetailsItem>) {
        view?.onSponsorDetailsUpdated(DetailsDiffEvaluator(current, details()))
    }

    private fun details(): List<DetailsItem> {
        val items = ArrayList<DetailsItem>()
        sponsor.profile()?.takeIf { it.isNotBlank() }?.let { items.add(DetailsItem.DescriptionItem(it, it.length > LONG_DESCRIPTION)) }
        if (sponsor.showButton() && !sponsor.buttonLink().isNullOrEmpty()) {
            items.add(DetailsItem.ActionButtonItem(sponsor.buttonLabel().orEmpty(), sponsor.buttonLink()))
        }
        val contacts = listOf(DetailsItem.SocialItem.Type.WEBSITE to sponsor.website(), DetailsItem.SocialItem.Type.PHONE to sponsor.phone(),
                DetailsItem.SocialItem.Type.EMAIL to sponsor.email(), DetailsItem.SocialItem.Type.TWITTER to sponsor.twitter(),
                DetailsItem.SocialItem.Type.INSTAGRAM to sponsor.instagram(), DetailsItem.SocialItem.Type.LINKEDIN to sponsor.linkedin(),
                DetailsItem.SocialItem.Type.FACEBOOK to sponsor.facebook())
                .filter { !it.second.isNullOrBlank() }
                .map { DetailsItem.SocialItem(it.first, it.second) }
        items.addAll(contacts)
        if (contacts.isNotEmpty()) items.add(DetailsItem.SocialItem(DetailsItem.SocialItem.Type.MORE, null))
        group(items, R.string.guide_meet_now, DetailsItem.GroupItem.SeeAllItemType.MEET_NOW, team.map { DetailsItem.RepresentativeItem(it) })
        group(items, R.string.guide_products, DetailsItem.GroupItem.SeeAllItemType.PRODUCTS, sponsor.products().orEmpty().map { DetailsItem.ProductItem(it) })
        group(items, R.string.guide_documents, DetailsItem.GroupItem.SeeAllItemType.DOCUMENTS,
                sponsor.files().orEmpty().map { DetailsItem.DocumentItem(DocumentListItem.DocumentItem(it)) })
        group(items, R.string.guide_media, DetailsItem.GroupItem.SeeAllItemType.MEDIA, sponsor.media().orEmpty().map { DetailsItem.MediaRowItem(it) })
        return items
    }

    /** A titled section of the first rows; "see all" where there are more. */
    private fun group(items: MutableList<DetailsItem>, title: Int, seeAll: DetailsItem.GroupItem.SeeAllItemType, rows: List<DetailsItem>) {
        if (rows.isEmpty()) return
        items.add(DetailsItem.GroupItem(context.getString(title),
                if (rows.size > GROUP_ROWS) seeAll else DetailsItem.GroupItem.SeeAllItemType.NONE))
        items.addAll(rows.take(GROUP_ROWS))
    }

    fun onDescriptionExpanded() = reportItemClick("description", sponsor.id())

    /** A contact button was used ([targetType]: which one). */
    fun reportContactAction(targetType: String) = reportItemClick(targetType, sponsor.id())

    fun openLocation(map: String?, booth: String) {
        view?.onOpenLocation(InteractiveMapParams(sponsor.featureId(), TYPE, sponsor.id(), map, booth))
    }

    fun openRating() {
        view?.onOpenRating(RateReviewParams(sponsor.featureId(), TYPE, sponsor.id()))
    }

    /** The page was left (reported when the page was opened from an ad). */
    fun reportSponsorScreenLeave() {
        keenHelper.reportObjectDetails(TYPE, sponsor.id(), sponsor.featureId(), "leave")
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
        const val GROUP_ROWS = 3
        const val LONG_DESCRIPTION = 600
    }
}
