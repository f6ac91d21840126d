/*
 * Shows an exhibitor's profile screen as a FeatureItemProfileFragment driven by an
 * ExhibitorPresenter. createPresenter reads the feature id from the host activity's intent and
 * builds the presenter from the app's storages and the current attendee id. It then creates a
 * QuadaNexActionsPresenter and hands it to the exhibitor presenter, so that one must exist first.
 * Each nested reference class stores one receiver and forwards invoke to a single method, cast
 * back to its owner class, so a wrong receiver fails with a ClassCastException only when invoked.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import q.a.a.a_4 as Logger

/**
 * Implementing ExhibitorProfileView is what lets initQuadaNexActionsPresenter pass this fragment
 * as the view.
 */
class ExhibitorProfileFragment : FeatureItemProfileFragment<ExhibitorPresenter>(), ExhibitorProfileView {

    /**
     * Computed once, on first read, then cached for the fragment's lifetime, so items added to
     * storage afterwards are not counted.
     */
    override val relatedContentCount: Int by lazy {
        Accessor.getFeaturesStorage()?.let {
            // Sums every speaker, session and sponsor item, not only those linked to this
            // exhibitor: 3 speakers, 5 sessions and 2 sponsors give 10, and a null features
            // storage gives 0.
            it.getFeatureItemsForFeatureWithType(FeatureType.SPEAKERS).size +
                    it.getFeatureItemsForFeatureWithType(FeatureType.SESSIONS).size +
                    it.getFeatureItemsForFeatureWithType(FeatureType.SPONSORS).size
        } ?: 0
    }

    companion object {
        @JvmField
        val EXTRA_AUTO_FORWARD_ID = "EXTRA_AUTO_FORWARD_ID"
        @JvmField
        val EXTRA_BUNDLE = "EXTRA_BUNDLE"
    }

    /**
     * Assigned only in initQuadaNexActionsPresenter, which createPresenter calls, so any access
     * before createPresenter throws.
     */
    lateinit var quadaNexActionsPresenter: QuadaNexActionsPresenter

    override fun getLayoutId() = R.layout.fragment_exhibitor_profile

    override fun createPresenter(): ExhibitorPresenter {
        // Taken from the host activity's intent rather than the fragment arguments; getStringExtra
        // yields null when the extra is absent.
        val featureId = activity.intent.getStringExtra(FEATURE_ID)

        // Arguments are positional; the storages come from Store, EventWrapper and Accessor, and
        // the last one is the current attendee id from the auth manager.
        val presenter = ExhibitorPresenter(
                featureId,
                itemId,
                Store.getFeatureItemsStorage(),
                EventWrapper.getFeaturesStorage(),
                Store.getGuideFeaturesStorage(),
                Store.getFeatureStorage(),
                Store.getAttendeesStorage(),
                Store.getTrackingStorage(),
                Accessor.getAuthManager().getCurrentAttendeeId())
        // Must run before the next line, since quadaNexActionsPresenter is lateinit and reading it
        // earlier throws.
        initQuadaNexActionsPresenter()
        presenter.setQuadaNexActionsPresenter(quadaNexActionsPresenter)

        return presenter
    }

    private fun initQuadaNexActionsPresenter() {
        // A new instance is made on every createPresenter call, replacing any earlier one.
        quadaNexActionsPresenter = QuadaNexActionsPresenter(Store.getVideoCallPassTokensStorage())
        quadaNexActionsPresenter.setView(this)
        quadaNexActionsPresenter.updatePayload()
        // Gives the presenter a callback bound to this fragment, so its permission requests run
        // the fragment's openPermissionPrompt.
        quadaNexActionsPresenter.attachPermissionPrompt(this, PermissionPromptRef(this))
    }

    /**
     * Forwards to the fragment's onShowFullDescription and returns its Boolean unchanged.
     */
    private class DescriptionClickRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorProfileFragment::class.java, "onShowFullDescription", "onShowFullDescription(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$DescriptionItem;)Z", 0), Function1<DetailsItem.DescriptionItem, Boolean> {
        override fun invoke(p1: DetailsItem.DescriptionItem): Boolean {
            return (receiver as ExhibitorProfileFragment).onShowFullDescription(p1)
        }
    }

    /**
     * Bound to the exhibitor presenter; a FileItem passed in goes straight to its download.
     */
    private class ExhibitorDownloadRef(presenter: Any) : FunctionReference(1, presenter, ExhibitorPresenter::class.java, "download", "download(Lcom/brivivel/android/app/model/features/items/FileItem;)V", 0), Function1<FileItem, Unit> {
        override fun invoke(p1: FileItem) {
            (receiver as ExhibitorPresenter).download(p1)
        }
    }

    /**
     * Whatever the parameter name says, invoke casts the receiver to ExhibitorPresenter, so it
     * must be built with the presenter.
     */
    private class RelatedSessionRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorPresenter::class.java, "openRelatedSession", "openRelatedSession(Lcom/brivivel/android/app/model/features/items/Session;)V", 0), Function1<Session, Unit> {
        override fun invoke(p1: Session) {
            (receiver as ExhibitorPresenter).openRelatedSession(p1)
        }
    }

    /**
     * Like RelatedSessionRef, this needs an ExhibitorPresenter receiver.
     */
    private class RelatedSpeakerRef(profile: Any) : FunctionReference(1, profile,
            ExhibitorPresenter::class.java, "openRelatedSpeaker", "openRelatedSpeaker(Lcom/brivivel/android/app/model/features/items/Speaker;)V", 0), Function1<Speaker, Unit> {
        override fun invoke(p1: Speaker) {
            (receiver as ExhibitorPresenter).openRelatedSpeaker(p1)
        }
    }

    /**
     * Like RelatedSessionRef, this needs an ExhibitorPresenter receiver.
     */
    private class RelatedSponsorRef(profile: Any) : FunctionReference(1, profile,
            ExhibitorPresenter::class.java, "openRelatedSponsor", "openRelatedSponsor(Lcom/brivivel/android/app/model/features/items/Sponsor;)V", 0), Function1<Sponsor, Unit> {
        override fun invoke(p1: Sponsor) {
            (receiver as ExhibitorPresenter).openRelatedSponsor(p1)
        }
    }

    // Tag filtering is not implemented yet; the tag is only logged.
    private object FilterSponsorsTagRef : Function1<String, Unit>, Lambda<Unit>(1) {
        override fun invoke(p1: String): Unit {
            Logger.d("TODO: OPEN FILTER SPONSORS ACTIVITY FOR TAG: $p1")
        }
    }

    /**
     * The star projection lets a MediaItem of any content type reach the fragment's onMediaClick.
     */
    private class MediaClickRef(profile: Any) : FunctionReference(1, profile,
            ExhibitorProfileFragment::class.java, "onMediaClick", "onMediaClick(Lcom/brivivel/android/app/model/media/MediaItem;)V", 0), Function1<MediaItem<*>, Unit> {
        override fun invoke(p1: MediaItem<*>) {
            (receiver as ExhibitorProfileFragment).onMediaClick(p1)
        }
    }

    /**
     * Needs an ExhibitorPresenter receiver; the single String goes to openExhibitorActionUrl.
     */
    private class ExhibitorActionUrlRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorPresenter::class.java, "openExhibitorActionUrl", "openExhibitorActionUrl(Ljava/lang/String;)V", 0), Function1<String, Unit> {
        override fun invoke(p1: String): Unit = (receiver as ExhibitorPresenter).openExhibitorActionUrl(p1)
    }

    /**
     * The arity of 2 matches Function2, and both strings reach openProductActionUrl in the order
     * given.
     */
    private class ProductActionUrlRef(profileFragment: Any) : FunctionReference(2, profileFragment, ExhibitorPresenter::class.java,
            "openProductActionUrl", "openProductActionUrl(Ljava/lang/String;Ljava/lang/String;)V", 0),
            Function2<String, String, Unit> {
        override fun invoke(p1: String, p2: String): Unit = (receiver as ExhibitorPresenter).openProductActionUrl(p1, p2)
    }

    /**
     * The first argument is nullable, so a social item with no value still reaches onSocialClick
     * together with its type.
     */
    private class SocialClickRef(profileFragment: Any) : FunctionReference(2, profileFragment,
            ExhibitorProfileFragment::class.java, "onSocialClick", "onSocialClick(Ljava/lang/String;Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$SocialItem\$Type;)V", 0),
            Function2<String?, DetailsItem.SocialItem.Type, Unit> {
        override fun invoke(p1: String?, p2: DetailsItem.SocialItem.Type): Unit {
            (receiver as ExhibitorProfileFragment).onSocialClick(p1, p2)
        }
    }

    /**
     * The receiver must be the QuadaNexActionsPresenter, not the fragment.
     */
    private class StartMeetingRef(profile: Any) : FunctionReference(1, profile,
            QuadaNexActionsPresenter::class.java, "startMeeting", "startMeeting(Lcom/brivivel/android/app/model/attendee/OrganizationRepresentative;)V", 0), Function1<OrganizationRepresentative, Unit> {
        override fun invoke(p1: OrganizationRepresentative) {
            (receiver as QuadaNexActionsPresenter).startMeeting(p1)
        }
    }

    /**
     * Catch-all click handler: any DetailsItem goes to the fragment's onItemClick.
     */
    private class ItemClickRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorProfileFragment::class.java, "onItemClick", "onItemClick(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem;)V", 0), Function1<DetailsItem, Unit> {
        override fun invoke(p1: DetailsItem) {
            (receiver as ExhibitorProfileFragment).onItemClick(p1)
        }
    }

    /**
     * Takes the same OrganizationRepresentative as StartMeetingRef, but forwards it to the
     * fragment's onOpenAttendee instead of starting a meeting.
     */
    private class OpenAttendeeRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorProfileFragment::class.java, "onOpenAttendee", "onOpenAttendee(Lcom/brivivel/android/app/model/attendee/OrganizationRepresentative;)V", 0), Function1<OrganizationRepresentative, Unit> {
        override fun invoke(p1: OrganizationRepresentative) {
            (receiver as ExhibitorProfileFragment).onOpenAttendee(p1)
        }
    }

    /**
     * Tells the fragment's onSeeAllClick which group's see-all was tapped.
     */
    private class SeeAllClickRef(profileFragment: Any) : FunctionReference(1, profileFragment,
            ExhibitorProfileFragment::class.java, "onSeeAllClick", "onSeeAllClick(Lcom/brivivel/android/app/adapters/guide/details/DetailsItem\$GroupItem\$SeeAllItemType;)V", 0), Function1<DetailsItem.GroupItem.SeeAllItemType, Unit> {
        override fun invoke(p1: DetailsItem.GroupItem.SeeAllItemType) {
            (receiver as ExhibitorProfileFragment).onSeeAllClick(p1)
        }
    }

    /**
     * Despite the parameter name, the receiver is the fragment: initQuadaNexActionsPresenter passes
     * this, and invoke casts to ExhibitorProfileFragment.
     */
    private class PermissionPromptRef(exhibitorPresenter: Any) : FunctionReference(1, exhibitorPresenter,
            ExhibitorProfileFragment::class.java, "openPermissionPrompt", "openPermissionPrompt(Lcom/brivivel/android/app/ui/navigation/params/PermissionsParams;)V", 0),
            Function1<PermissionsParams, Unit> {
        override fun invoke(p1: PermissionsParams) {
            (receiver as ExhibitorProfileFragment).openPermissionPrompt(p1)
        }
    }

    /**
     * Forwards a tapped DocumentItem to the fragment's onDocumentClick.
     */
    private class DocumentClickRef(profile: Any) : FunctionReference(1, profile, ExhibitorProfileFragment::class.java,
            "onDocumentClick", "onDocumentClick(Lcom/brivivel/android/app/adapters/documents/DocumentListItem\$DocumentItem;)V", 0), Function1<DocumentListItem.DocumentItem, Unit> {
        override fun invoke(p1: DocumentListItem.DocumentItem) = (receiver as ExhibitorProfileFragment).onDocumentClick(p1)
    }

    /**
     * The receiver must be the QuadaNexActionsPresenter, since invoke casts to it.
     */
    private class QuadaNexActionRef(quadaNexActionsPresenter: Any) :
            FunctionReference(1, quadaNexActionsPresenter, QuadaNexActionsPresenter::class.java, "onMeetAction",
                    "onMeetAction(Lcom/brivivel/android/app/fragments/quadanex/QuadaNexMenuItem;)V", 0),
            Function1<QuadaNexMenuItem, Unit> {

        /**
         * Passes the chosen menu item to onMeetAction on the QuadaNex presenter.
         */
        override fun invoke(p1: QuadaNexMenuItem) {
            (receiver as QuadaNexActionsPresenter).onMeetAction(p1)
        }
    }
}
