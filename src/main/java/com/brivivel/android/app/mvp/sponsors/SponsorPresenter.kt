/*
 * Runs a sponsor's page and holds two helpers that the exhibitor presenter also uses. attach
 * reports the opening, shows the sponsor and, when a representatives provider is given, starts two
 * separate loads, one for the team and one for the related speakers. Each result asks the view to
 * invalidate its rows. The view then calls updateSponsorDetails, which builds the rows with
 * organizationDetails and diffs them against the current ones. The action methods report a click
 * before the view navigates. organizationDetails lays out an organization page row by row, and
 * enqueueDownload queues a file with the system download manager.
 */
package com.brivivel.android.app.mvp.sponsors

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.data.SocialItem
import com.brivivel.android.app.model.media.MediaItem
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
import io.reactivex.rxjava3.core.Observable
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

    /** The speakers among the sponsor's related items, once the server gave them. */
    private var speakers: List<Speaker> = emptyList()

    lateinit var sponsor: Sponsor
        private set

    /**
     * The view is updated at once if one is attached. Unlike attach, this neither reports the
     * opening nor loads the team or the speakers.
     */
    fun setSponsor(sponsor: Sponsor) {
        this.sponsor = sponsor
        view?.onDetailsUpdated(sponsor)
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        // Without a sponsor, attach does nothing, not even the opening report.
        if (::sponsor.isInitialized) {
            keenHelper.reportObjectDetails(TYPE, sponsor.id(), sponsor.featureId(), "feature")
            view?.onDetailsUpdated(sponsor)
            // The rows are built right away with an empty team and no speakers. Each load that
            // finishes later invalidates them again so they are rebuilt with its data.
            view?.onInvalidateSponsorDetails()
            representatives?.let { provider ->
                cs.add(provider.representatives(sponsor.featureId(), sponsor.id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ team = it; this.view?.onInvalidateSponsorDetails() }, { Timber.e(it, "Failed to load the representatives") }))
                // Related ids are looked up as speakers one at a time, in order. An id whose
                // lookup fails completes empty and is skipped, so with ids [a, b, c] where b
                // fails, the list becomes [a's speaker, c's speaker]. toList emits once, after
                // every lookup has ended, and with no ids it emits an empty list.
                cs.add(Observable.fromIterable(sponsor.relatedIds().orEmpty())
                        .concatMapMaybe { provider.speaker(it).toMaybe().onErrorComplete() }
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ speakers = it; this.view?.onInvalidateSponsorDetails() }, { Timber.e(it, "Failed to load the speakers") }))
            }
        }
    }

    /** Works out the rows of the sponsor's page and tells the view how they differ from [current]. */
    fun updateSponsorDetails(current: List<DetailsItem>) {
        view?.onSponsorDetailsUpdated(DetailsDiffEvaluator(current, details()))
    }

    /**
     * Unlike the exhibitor page there is no booth row. The loaded speakers are passed, and the
     * sponsored-posts row appears only when the sponsor has at least one sponsored session.
     */
    private fun details(): List<DetailsItem> = organizationDetails(context, sponsor, sponsor.profile(), sponsor.showButton(),
            sponsor.buttonLabel(), sponsor.buttonLink(), team, sponsor.products(), sponsor.files(), sponsor.media(), speakers,
            !sponsor.sponsoredSessions().isNullOrEmpty())

    /**
     * Reported as an item click whose item id is the sponsor's own id.
     */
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
        // The click is reported even when url is empty; only the navigation is skipped.
        if (url.isNotEmpty()) view?.onOpenProductActionUrl(url)
    }

    /** The sponsor's own action button. */
    fun openSponsorActionUrl(url: String) {
        reportItemClick("sponsor-cta", sponsor.id())
        // The click is reported even when url is empty; only the navigation is skipped.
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

    fun download(file: FileItem) {
        // The click is reported first, then the file is queued with the system download manager.
        reportItemClick("document", file.id)
        enqueueDownload(context, file)
    }

    private fun reportItemClick(itemType: String, itemId: String) {
        // Every click carries the sponsor's feature id, the "sponsor" type and its id. itemType
        // names what was used and itemId which object it was.
        keenHelper.reportObjectDetailsItemClick(sponsor.featureId(), TYPE, sponsor.id(), itemType, itemId)
    }

    private companion object {
        const val TYPE = "sponsor"
    }
}

/**
 * A group lists at most this many rows, and one more than this switches on its "see all" link.
 */
private const val GROUP_ROWS = 3
/**
 * A description longer than this many characters is flagged as long. For example, 601 characters
 * gives true and 600 gives false.
 */
private const val LONG_DESCRIPTION = 600

/**
 * The rows of an organization's page (a sponsor's; an exhibitor's below its booth): description, action
 * button, contacts with "more", rating and (where there are) its sponsored posts, then its representatives,
 * products, documents and media, each a titled group of the first rows ("see all" where there are more),
 * and the speakers related to it.
 */
internal fun organizationDetails(context: Context, contacts: SocialItem, profile: String?, showButton: Boolean,
                                 buttonLabel: String?, buttonLink: String?, team: List<OrganizationRepresentative>,
                                 products: List<Product>?, files: List<FileItem>?, media: List<MediaItem>?,
                                 speakers: List<Speaker> = emptyList(), sponsoredPosts: Boolean = false): List<DetailsItem> {
    val items = ArrayList<DetailsItem>()
    // A null or blank profile adds no description row.
    profile?.takeIf { it.isNotBlank() }?.let { items.add(DetailsItem.DescriptionItem(it, it.length > LONG_DESCRIPTION)) }
    // The button needs both the flag and a non-empty link; a missing label becomes an empty
    // string.
    if (showButton && !buttonLink.isNullOrEmpty()) {
        items.add(DetailsItem.ActionButtonItem(buttonLabel.orEmpty(), buttonLink))
    }
    // The contacts keep this fixed order, and any that are null or blank are dropped.
    val social = listOf(DetailsItem.SocialItem.Type.WEBSITE to contacts.website(), DetailsItem.SocialItem.Type.PHONE to contacts.phone(),
            DetailsItem.SocialItem.Type.EMAIL to contacts.email(), DetailsItem.SocialItem.Type.TWITTER to contacts.twitter(),
            DetailsItem.SocialItem.Type.INSTAGRAM to contacts.instagram(), DetailsItem.SocialItem.Type.LINKEDIN to contacts.linkedin(),
            DetailsItem.SocialItem.Type.FACEBOOK to contacts.facebook())
            .filter { !it.second.isNullOrBlank() }
            .map { DetailsItem.SocialItem(it.first, it.second) }
    items.addAll(social)
    // The "more" row appears only after at least one contact row.
    if (social.isNotEmpty()) items.add(DetailsItem.SocialItem(DetailsItem.SocialItem.Type.MORE, null))
    // The rating row appears on every page, whatever data the organization has.
    items.add(DetailsItem.RatingItem)
    if (sponsoredPosts) items.add(DetailsItem.SponsoredPostsItem)
    // An empty list adds nothing, not even a title. For example, 5 products add a title with the
    // PRODUCTS link and the first 3 rows, while exactly 3 add a title with NONE and all 3 rows.
    fun group(title: Int, seeAll: DetailsItem.GroupItem.SeeAllItemType, rows: List<DetailsItem>) {
        if (rows.isEmpty()) return
        items.add(DetailsItem.GroupItem(context.getString(title),
                if (rows.size > GROUP_ROWS) seeAll else DetailsItem.GroupItem.SeeAllItemType.NONE))
        items.addAll(rows.take(GROUP_ROWS))
    }
    group(R.string.guide_meet_now, DetailsItem.GroupItem.SeeAllItemType.MEET_NOW, team.map { DetailsItem.RepresentativeItem(it) })
    group(R.string.guide_products, DetailsItem.GroupItem.SeeAllItemType.PRODUCTS, products.orEmpty().map { DetailsItem.ProductItem(it) })
    group(R.string.guide_documents, DetailsItem.GroupItem.SeeAllItemType.DOCUMENTS,
            files.orEmpty().map { DetailsItem.DocumentItem(DocumentListItem.DocumentItem(it)) })
    group(R.string.guide_media, DetailsItem.GroupItem.SeeAllItemType.MEDIA, media.orEmpty().map { DetailsItem.MediaRowItem(it) })
    // The speakers' title is added with no "see all" argument, and all speakers are listed without
    // the row limit.
    if (speakers.isNotEmpty()) items.add(DetailsItem.GroupItem(context.getString(R.string.guide_speakers)))
    items.addAll(speakers.map { DetailsItem.RelatedSpeakerItem(it) })
    return items
}

/** Hands the file to the system's download manager, which saves it under Downloads. */
internal fun enqueueDownload(context: Context, file: FileItem) {
    // The url is parsed as given. The file name is used both as the notification title and as the
    // file name in the public Downloads directory, and the notification shows during the download
    // and after it completes.
    val request = DownloadManager.Request(Uri.parse(file.url))
            .setTitle(file.name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
    (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
