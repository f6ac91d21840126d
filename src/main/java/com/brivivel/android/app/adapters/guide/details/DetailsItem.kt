package com.brivivel.android.app.adapters.guide.details

import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.model.features.items.Tag
import com.brivivel.android.app.model.media.MediaItem

/**
 * One row of an organization's profile (sponsor or exhibitor). [key] tells rows apart when the
 * list changes; equal rows are not redrawn.
 */
sealed class DetailsItem(val key: String) {

    /** The organization's description; a long one opens on its own screen. */
    data class DescriptionItem(val text: String, val shouldOpenInNewWindow: Boolean = false) : DetailsItem("description")

    /** The organization's own action button. */
    data class ActionButtonItem(val label: String, val url: String) : DetailsItem("action")

    /** A way to reach the organization; MORE opens all its contacts. */
    data class SocialItem(val type: Type, val url: String?) : DetailsItem("social-$type") {
        enum class Type { WEBSITE, PHONE, EMAIL, TWITTER, INSTAGRAM, LINKEDIN, FACEBOOK, MORE }
    }

    /** Where the organization stands on the event's map. */
    data class BoothItem(val map: String?, val booth: String) : DetailsItem("booth")

    /** A section title; "see all" opens the whole list of [seeAll]. */
    data class GroupItem(val title: String, val seeAll: SeeAllItemType = SeeAllItemType.NONE) : DetailsItem("group-$title") {
        enum class SeeAllItemType { MEET_NOW, DOCUMENTS, PRODUCTS, MEDIA, NONE }
    }

    data class ProductItem(val product: Product) : DetailsItem("product-${product.id}")

    data class DocumentItem(val document: DocumentListItem.DocumentItem) : DetailsItem("document-${document.file.id}")

    data class MediaRowItem(val media: MediaItem) : DetailsItem("media-${media.id}")

    data class RepresentativeItem(val representative: OrganizationRepresentative) : DetailsItem("rep-${representative.id}")

    data class RelatedSessionItem(val session: Session) : DetailsItem("session-${session.id()}")

    data class RelatedSpeakerItem(val speaker: Speaker) : DetailsItem("speaker-${speaker.id()}")

    data class RelatedExhibitorItem(val exhibitor: Exhibitor) : DetailsItem("exhibitor-${exhibitor.id()}")

    data class RelatedSponsorItem(val sponsor: Sponsor) : DetailsItem("sponsor-${sponsor.id()}")

    /** One of the organization's tags. */
    data class TagItem(val tag: Tag) : DetailsItem("tag-${tag.id}")

    object RatingItem : DetailsItem("rating")

    object ReviewItem : DetailsItem("review")

    object SponsoredPostsItem : DetailsItem("sponsored-posts")
}
