/*
 * Shows a sponsor's profile screen: a collapsible header with a cover image or video, a logo, a
 * title and a slogan above a RecyclerView of detail items, with a toolbar for bookmarks and notes.
 * Three presenters drive it. SponsorPresenter supplies the sponsor and the details list,
 * GuideItemMenuPresenter the bookmark and notes menu, and QuadaNexActionsPresenter the meeting
 * actions; all three attach in onStart and detach in onStop. Adapter clicks go either to presenter
 * methods or straight to navigation, and most navigation builds SwitcherParams inside runCatching
 * and switches content, logging any failure instead of throwing. Three MotionLayout transition
 * listeners recolour the toolbar from white on transparent at the start state to the theme
 * foreground on the theme background at the end state, unless there is no cover, in which case
 * handleNoCover fixes the end colours for good.
 */
package com.brivivel.android.app.fragments.guide

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullScreenActivity
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.adapters.documents.DocumentListItem
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter
import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.chat.showParticipantHasNotJoined
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryParams
import com.brivivel.android.app.fragments.quadanex.QuadaNexBottomSheet
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem
import com.brivivel.android.app.fragments.note.NewNoteFragment
import com.brivivel.android.app.fragments.note.NotesFragment
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.model.attendee.OrganizationRepresentative
import com.brivivel.android.app.model.chat.ChatParticipant
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.model.features.items.FileItem
import com.brivivel.android.app.model.features.items.Session
import com.brivivel.android.app.model.features.items.Speaker
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.model.media.CoverImage
import com.brivivel.android.app.model.media.CoverMedia
import com.brivivel.android.app.model.media.CoverVideo
import com.brivivel.android.app.model.media.CoverVideoViewable
import com.brivivel.android.app.model.media.MediaImage
import com.brivivel.android.app.model.media.MediaImageViewable
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.model.media.MediaVideo
import com.brivivel.android.app.model.media.MediaVideoViewable
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter
import com.brivivel.android.app.transformation.BlurTransformation
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentParamsReader
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AllDocumentsParams
import com.brivivel.android.app.ui.navigation.params.AllMediaParams
import com.brivivel.android.app.ui.navigation.params.AllProductsParams
import com.brivivel.android.app.ui.navigation.params.AttendeeParams
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.ui.navigation.params.QuadaNexMembersParams
import com.brivivel.android.app.ui.navigation.params.MeetingParams
import com.brivivel.android.app.ui.navigation.params.OrganizationDescriptionParams
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.ui.navigation.params.ProductParams
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import com.brivivel.android.app.ui.navigation.params.SessionParams
import com.brivivel.android.app.ui.navigation.params.SpeakerParams
import com.brivivel.android.app.ui.navigation.params.SponsorParams
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams
import com.brivivel.android.app.ui.navigation.transition.buildActivityTransition
import com.brivivel.android.app.ui.navigation.transition.slideUp
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.BrowserUtils
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.MenuTint
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindDrawable
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.brivivel.android.app.utils.permissions.DownloadPermissionHelper
import com.brivivel.android.app.utils.permissions.MeetingPermissionsHelper
import com.brivivel.android.app.widget.controller.FollowBookmarkController
import com.brivivel.android.app.widget.controller.SessionReminderController
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.DividerDefaults
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.getColorCompat
import com.brivivel.android.app.widget.getDimensionValueInPx
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.zensarix.reductor.Cursor
import java.util.ArrayList
import javax.inject.Inject
import timber.log.Timber

class SponsorProfileFragment
    : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, SponsorPresenter.View, QuadaNexActionsPresenter.View, GuideItemMenuPresenter.View {

    //<editor-fold desc="Static">
    companion object {
        /**
         * Progress threshold of the header transition at which the toolbar icons change colour. At
         * progress 0.79 they stay white; at 0.8 or above they take the theme foreground colour.
         */
        private const val BORDER_FOR_CHANGE_TOOLBAR_ICON_COLOR = 0.8f
    }
    //</editor-fold>

    //<editor-fold desc="Dagger">
    @Inject
    lateinit var presenter: SponsorPresenter

    // Holds the bookmark and notes state for the sponsor given through setMenuOwner in
    // onViewCreated. It answers through onBookmarkUpdated, onOpenNotes and onCreateNote, and only
    // while attached between onStart and onStop.
    @Inject
    lateinit var menuPresenter: GuideItemMenuPresenter

    // The adapter's meet-representative listener calls startMeeting on this presenter. Items
    // picked in the QuadaNexBottomSheet shown by onStartMeeting come back to its onMeetAction.
    @Inject
    lateinit var meetActionsPresenter: QuadaNexActionsPresenter

    // Its state is read fresh at each use for the theme foreground and background colours, in the
    // toolbar tinting and in the in-app browser, so a colour change takes effect on the next read.
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    // Passed to the details adapter in setupDetails and refreshed in every onResume.
    @Inject
    lateinit var sessionReminderController: SessionReminderController

    // Passed to the details adapter in setupDetails. The fragment itself never calls it.
    @Inject
    lateinit var bookmarkController: FollowBookmarkController

    //</editor-fold>

    //<editor-fold desc="Views">
    private val motionLayout: MotionLayout by bindView(R.id.motion_layout)
    // Gets its menu from menu_guide_item in setupToolbar. The icon tint is redone on every
    // transition step, on every completed state and on every bookmark update.
    private val toolbar: Toolbar by bindView(R.id.toolbar)

    // Shown with the cover video's playButton text when that value is non-empty or null.
    private val videoPlayButton: MaterialButton by bindView(R.id.guide_video_play_button)
    // Icon-only variant, shown instead of videoPlayButton only when the cover video's playButton
    // is an empty string.
    private val videoPlayButtonWithoutText: ImageView by bindView(R.id.guide_video_play_button_without_text)
    // The sponsor logo. setupDetails gives it a bordered foreground, a non-oval shape and a 3:2
    // ratio in both constraint sets.
    private val imageView: RoundedForegroundImageView by bindView(R.id.guide_image_view)
    // Its tag holds the Picasso Target of the cover load in flight, so that
    // cancelCoverImageRequest can find and cancel it. Its scale type is chosen per loaded bitmap.
    private val coverImageView: ImageView by bindView(R.id.guide_cover_image_view)
    // Gets a blurred copy of the cover, and only when the cover bitmap is taller than it is wide.
    private val coverBlurImageView: ImageView by bindView(R.id.guide_blur_cover_image_view)
    // Hidden together with the cover in both constraint sets by handleNoCover.
    private val coverBottomSpace: Space by bindView(R.id.guide_cover_bottom_space)
    // The title appears twice: here and in titleBigView, and updateHeader sets both to the same
    // text.
    private val titleView: TextView by bindView(R.id.guide_title)
    // Hidden (GONE) when the sponsor's slogan is blank, visible otherwise.
    private val sloganView: TextView by bindView(R.id.guide_slogan)
    private val titleBigView: TextView by bindView(R.id.guide_title_big)
    // The cast in the layout listener requires this list to use a LinearLayoutManager.
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    //</editor-fold>

    //<editor-fold desc="Drawables">
    private val dividerDrawable: Drawable by bindDrawable(R.drawable.default_divider)
    // Set as the logo's foreground in setupDetails.
    private val iconForegroundDrawable: Drawable by bindDrawable(R.drawable.fg_icon_rounded_border)
    //</editor-fold>

    //<editor-fold desc="Adapters">
    private val sponsorDetailsAdapter = DetailsAdapter()
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private val filedDownloadPermissionHelper = DownloadPermissionHelper<FileItem>()
    //</editor-fold>

    private var isAllowUpdateToolbarColor = true

    // A one-shot listener that onSponsorDetailsUpdated adds after each list change. After the next
    // layout it decides whether the header may collapse at all: the transition stays enabled only
    // while the last item is not completely visible. For example, with 6 items the transition is
    // disabled if position 5 is fully on screen, and it stays enabled if position 5 is cut off.
    private val recyclerViewOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Armed by a details update just before the screen went: the window lays out the next
                    // screen, and this one has no views to look at. It unregisters from the window; the next
                    // details update, which onStart brings, arms it again.
                    if (view == null) {
                        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        return
                    }
                    // The check runs only while the header is expanded. Once the header is
                    // collapsed, the transition's enabled flag is left as it was.
                    if (motionLayout.currentState == motionLayout.startState) {
                        with(motionLayout.getTransition(R.id.transition)) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // This returns -1 when no item is completely visible. An empty list
                            // also gives size - 1 = -1, so for 0 items the comparison -1 != -1 is
                            // false and the transition is disabled.
                            val lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                            // the collapse transition is off when the last item is completely visible
                            isEnabled = lastCompletelyVisiblePosition != sponsorDetailsAdapter.items.size - 1
                        }
                    }
                    // Removing the listener here makes it run once per details update rather than
                    // on every later layout.
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }

    // Fills every @Inject field from the stage component. It must run before onViewCreated, which
    // uses presenter and colorsCursor.
    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    // onOpenNotes and onCreateNote cast the result to SponsorParams.
    override fun getParams(): ContentParams {
        return ContentParamsReader.readParams(this)
    }

    // A fixed name for this screen. It does not depend on which sponsor is shown.
    override fun getScreenName(): String {
        return "feature-item-sponsor"
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sponsor_profile
    }

    // Returning true keeps the system toolbar hidden; this screen uses its own Toolbar from the
    // layout.
    override fun hideSystemToolbar(): Boolean {
        return true
    }

    // The toolbar, the adapter and the transition listeners are set up before any sponsor data is
    // applied, so that updateHeader and the colour handlers find their views ready. Missing
    // arguments or a missing "content_params" entry throw IllegalStateException, and params of
    // another type fail the cast with ClassCastException.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupDetails()
        setupMotionLayoutListeners()

        // When the helper must explain a permission, it opens the permission prompt screen; once
        // permission is granted, the file goes to presenter.download.
        filedDownloadPermissionHelper.apply {
            setOnExplainPermission(this@SponsorProfileFragment::openPermissionPrompt)
            setOnPermissionGranted(presenter::download)
        }

        // Both presenters get the sponsor before onStart attaches them. updateHeader fills the
        // header at once from the arguments instead of waiting for a presenter callback;
        // onDetailsUpdated may redraw it later.
        arguments?.let { args ->
            val params = (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as SponsorParams
            presenter.setSponsor(params.sponsor)
            menuPresenter.setMenuOwner(params.sponsor)
            updateHeader(params.sponsor)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    // The attach order here is the reverse of the detach order in onStop, so each presenter is
    // attached only while the fragment is started.
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        menuPresenter.attachView(this)
        meetActionsPresenter.attachView(this)
    }

    override fun onStop() {
        meetActionsPresenter.detachView()
        menuPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    // The leave report is sent only when the arguments ask for it. Missing or wrong arguments
    // throw here just as in onViewCreated.
    override fun onDestroy() {
        arguments?.let { args ->
            val params = (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as SponsorParams
            if (params.isNeedSendLeaveReport) {
                presenter.reportSponsorScreenLeave()
            }
        } ?: throw IllegalStateException("Fragment arguments is empty")
        super.onDestroy()
    }

    // The layout listener is removed before the views go away, and any cover load still running is
    // cancelled so that its Target gets no later callback.
    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(recyclerViewOnGlobalLayoutListener)
        super.onDestroyView()
        cancelCoverImageRequest()
    }

    // Session reminders are refreshed each time the screen comes back to the foreground, not only
    // on the first start.
    override fun onResume() {
        super.onResume()
        sessionReminderController.update()
    }

    // Redraws the header (title, slogan, cover and logo) from a newer copy of the sponsor.
    override fun onDetailsUpdated(sponsor: Sponsor) {
        updateHeader(sponsor)
    }

    // The presenter asks for a rebuild. The fragment hands back the adapter's current items so the
    // presenter can build the new list against them and answer through onSponsorDetailsUpdated.
    override fun onInvalidateSponsorDetails() {
        presenter.updateSponsorDetails(sponsorDetailsAdapter.items)
    }

    // The adapter's list is swapped to the new items first; only then does the evaluator apply its
    // changes to the adapter. Anything the diff triggers therefore already reads the new list,
    // including the item decorations, which index into adapter.items.
    override fun onSponsorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator) {
        with(sponsorDetailsAdapter) {
            swap(diffEvaluator.newItems, false)
            diffEvaluator.applyDiff(this)
        }
        // Re-arms the one-shot layout check, so the collapse transition is re-evaluated for the
        // new list length.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(recyclerViewOnGlobalLayoutListener)
    }

    // The download helper takes results from the permission explanation screen first. Every other
    // result goes to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!filedDownloadPermissionHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region GuideItemMenuPresenter.View callbacks
    override fun onBookmarkUpdated(isBookmarked: Boolean) {
        // A bookmark change swaps the icon and the title of the menu item, then retints every
        // toolbar icon so the new icon matches the current header state.
        val colors = colorsCursor.state
        val bookmarkMenuItem = toolbar.menu.findItem(R.id.menu_bookmark)

        bookmarkMenuItem.setIcon(if (isBookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)

        bookmarkMenuItem.title = getString(if (isBookmarked) {
            R.string.remove_from_favorites
        } else {
            R.string.add_to_favorites
        })

        // Foreground is used when the header is collapsed or when colour updates are off because
        // there is no cover; white is used otherwise. For example, with a cover and the header
        // expanded, isAllowUpdateToolbarColor is true and the state is not endState, so the icons
        // are white.
        val tintColor = if (motionLayout.currentState == motionLayout.endState || !isAllowUpdateToolbarColor) {
            colors.foreground()
        } else {
            requireContext().getColorCompat(R.color.white)
        }

        MenuTint.colorIcons(toolbar, tintColor)
    }

    override fun onOpenNotes() {
        // Opens the notes list for the sponsor in the params. A params value that is not
        // SponsorParams fails the cast.
        baseActivity.switchContent(NotesFragment.newInstance(baseActivity, (params as SponsorParams).sponsor))
    }

    override fun onCreateNote() {
        // Opens a new note tied to the same sponsor, with the same cast requirement as
        // onOpenNotes.
        baseActivity.switchContent(NewNoteFragment.newInstanceCreateNote(baseActivity, (params as SponsorParams).sponsor))
    }
    //endregion

    //<editor-fold desc="Listeners">
    internal fun onDocumentClick(item: DocumentListItem.DocumentItem) {
        // Clicks never download directly. The file goes through the permission helper, which ends
        // in presenter.download once permission is granted.
        filedDownloadPermissionHelper.requestPermission(requireContext(), item.file)
    }

    // Rating and review items share a destination. Item types with no branch here are only logged
    // at warning level.
    internal fun onItemClick(item: DetailsItem) {
        if (item is DetailsItem.SponsoredPostsItem) {
            openSponsoredPosts()
        } else if (item is DetailsItem.RatingItem || item is DetailsItem.ReviewItem) {
            presenter.openRating()
        } else if (item is DetailsItem.BoothItem) {
            presenter.openLocation(item.map, item.booth)
        } else if (item is DetailsItem.ProductItem) {
            presenter.openProduct(item.product)
        } else {
            Timber.w("Unhandled click on ${item.javaClass.name}")
        }
    }

    // Opens every sponsor media item in a full-screen gallery in a separate activity, starting at
    // the clicked item.
    internal fun onMediaClick(item: MediaItem) {
        Timber.d("Media Item ${item.id} was clicked")

        // indexOf gives -1 when the clicked item is not in the sponsor's media list.
        val initialSelectedItemIndex = presenter.sponsor.media().indexOf(item)
        // This when has no else branch, so adding a new MediaItem subtype requires adding a branch
        // here.
        val mapedMediaImpl = presenter.sponsor.media().map { media: MediaItem ->
            when (media) {
                is MediaImage -> MediaImageViewable(media)
                is MediaVideo -> MediaVideoViewable(media)
            }
        }
        // The arguments are read and cast only to make sure they exist. The gallery params use the
        // presenter's sponsor id and the source type "object".
        val galleryParams = arguments?.let { args ->
            (args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as SponsorParams
            FullScreenGalleryParams(
                    mapedMediaImpl,
                    initialSelectedItemIndex,
                    sourceId = presenter.sponsor.id(),
                    sourceType = "object"
            )
        } ?: throw IllegalStateException("Fragment arguments is empty")
        startActivity(
                FullScreenActivity.intent(
                        baseActivity,
                        ContentSwitcherCompat.asFragment(
                                galleryParams,
                                FullScreenGalleryFragment::class.java
                        )
                )
        )
    }

    // Opens the representative's attendee profile with a slide-up transition. Building the params
    // and switching are caught separately: a failure in either is logged and the click does
    // nothing.
    internal fun onOpenAttendee(item: OrganizationRepresentative) {
        runCatching {
            val anim = buildActivityTransition().slideUp()
            SwitcherParams.create(ContentTypes.ATTENDEE, AttendeeParams.create(item.id), anim)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    // Meet-now and documents open screens directly from here, products and media go through the
    // presenter, and NONE is ignored.
    internal fun onSeeAllClick(param: DetailsItem.GroupItem.SeeAllItemType) {
        when (param) {
            DetailsItem.GroupItem.SeeAllItemType.MEET_NOW -> onSeeAllQuadaNex()
            DetailsItem.GroupItem.SeeAllItemType.DOCUMENTS -> onSeeAllDocuments()
            DetailsItem.GroupItem.SeeAllItemType.PRODUCTS -> presenter.openAllProducts()
            DetailsItem.GroupItem.SeeAllItemType.MEDIA -> presenter.openAllMedia()
            DetailsItem.GroupItem.SeeAllItemType.NONE -> Unit
        }
    }

    // Any argument error thrown inside runCatching is caught and logged like a params failure, so
    // a missing argument here never crashes the screen.
    private fun onSeeAllDocuments() {
        runCatching {
            val documentsParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                AllDocumentsParams.create(sponsorParams.sponsor)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.ALL_DOCUMENTS, documentsParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    // Opens the meet-now members list for the sponsor, with the same two-stage error handling as
    // onSeeAllDocuments.
    private fun onSeeAllQuadaNex() {
        runCatching {
            val membersParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                QuadaNexMembersParams.create(sponsorParams.sponsor)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.MEET_NOW_MEMBERS, membersParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    // Always tells the presenter that the description was expanded. It opens a separate
    // description screen only when the item asks for one, and returns that same flag to the
    // adapter's callback, so false means no screen was opened.
    internal fun onShowFullDescription(item: DetailsItem.DescriptionItem): Boolean {
        with(presenter) {
            onDescriptionExpanded()
        }
        if (item.shouldOpenInNewWindow) {
            // Unlike the other navigation methods, this argument read sits outside runCatching, so
            // missing or wrong arguments throw here.
            arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                runCatching {
                    SwitcherParams.create(
                            ContentTypes.ORGANIZATION_DESCRIPTION,
                            OrganizationDescriptionParams.create(sponsorParams.sponsor)
                    )
                }.onFailure {
                    Timber.e(it, "Failed to get switcher params")
                }.getOrNull()?.let { switcherParams ->
                    runCatching {
                        contentSwitcher().switchContent(switcherParams)
                    }.onFailure {
                        Timber.e(it, "Failed to switch to [$switcherParams]")
                    }
                }
                // Unit makes the let block non-null. Without it the block would end with the
                // nullable result of the switch chain, and a failed params build would fall into
                // the elvis and throw.
                Unit
            } ?: throw IllegalStateException("Fragment arguments is empty")
        }
        return item.shouldOpenInNewWindow
    }

    internal fun onSocialClick(url: String, type: DetailsItem.SocialItem.Type) {
        // The contact action is reported before the link is opened, for every type including those
        // that open nothing.
        presenter.reportContactAction(getKeenTargetTypeBySocialItemType(type))
        when (type) {
            DetailsItem.SocialItem.Type.WEBSITE -> IntentUtils.openBrowser(requireContext(), url)
            DetailsItem.SocialItem.Type.PHONE -> IntentUtils.showDialer(requireContext(), url)
            DetailsItem.SocialItem.Type.EMAIL -> IntentUtils.sendEmail(requireContext(), url)
            DetailsItem.SocialItem.Type.TWITTER,
            DetailsItem.SocialItem.Type.INSTAGRAM,
            DetailsItem.SocialItem.Type.LINKEDIN,
            DetailsItem.SocialItem.Type.FACEBOOK -> IntentUtils.openBrowser(requireContext(), url)
            // MORE opens the full contact bottom sheet for the presenter's sponsor instead of a
            // link.
            DetailsItem.SocialItem.Type.MORE -> FullContactBottomSheet.showFeature(this, presenter.sponsor)
            else -> {}
        }
    }

    //</editor-fold>

    override fun onAttendeeNotJoined() {
        // Builds a MaterialDialog from this context to say that the participant has not joined.
        showParticipantHasNotJoined(MaterialDialog.Builder(requireContext()))
    }

    // Opens the pre-meeting screen with the sponsor id and the attendee, using a slide-up
    // transition. Argument and params errors are caught and logged.
    override fun onStartVideoCall(attendee: Attendee) {
        runCatching {
            val meetingParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                MeetingParams(sponsorParams.sponsor.id(), attendee)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            val slideUpAnimation = buildActivityTransition().slideUp()
            SwitcherParams.create(ContentTypes.MEET_NOW_PRE_MEETING, meetingParams, slideUpAnimation)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onStartMeeting(
            representative: OrganizationRepresentative,
            menu: ArrayList<QuadaNexMenuItem>
    ) {
        // The menu of meeting options is shown in a bottom sheet; the item the user picks goes
        // back to meetActionsPresenter.onMeetAction.
        QuadaNexBottomSheet.show(requireFragmentManager(), menu, representative)
                .setOnItemClick(meetActionsPresenter::onMeetAction)
    }

    override fun onStartConversation(participant: ChatParticipant) {
        // Opens the create-conversation screen with the single participant as a one-element list.
        runCatching {
            SwitcherParams.create(
                    ContentTypes.CREATE_CONVERSATION,
                    CreateConversationParams(listOf(participant))
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenProductActionUrl(url: String) {
        requireActivity().let {
            // The browser is coloured with the theme background read at click time.
            BrowserUtils.openBrowser(it, colorsCursor.state.background(), url)
        }
    }

    override fun onOpenSponsorActionUrl(url: String) {
        // Same handling as for product URLs: the sponsor's action URL opens with the theme
        // background colour.
        requireActivity().let {
            BrowserUtils.openBrowser(it, colorsCursor.state.background(), url)
        }
    }

    override fun onOpenAllMedia() {
        runCatching {
            // Opens the full media list for the sponsor from the arguments. Errors in any step are
            // logged and the screen stays where it is.
            val mediaParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                AllMediaParams.create(sponsorParams.sponsor)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.ALL_MEDIA, mediaParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenAllProducts() {
        runCatching {
            // Opens the full product list for the sponsor from the arguments, with the same error
            // handling as onOpenAllMedia.
            val productsParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                AllProductsParams.create(sponsorParams.sponsor)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.ALL_PRODUCTS, productsParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenLocation(locationParams: InteractiveMapParams<Sponsor>) {
        // The presenter builds the map params; this fragment only wraps them and switches.
        runCatching {
            SwitcherParams.create(ContentTypes.INTERACTIVE_MAP, locationParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenRating(ratingParams: RateReviewParams) {
        runCatching {
            // The rating params come ready from the presenter and are passed through unchanged.
            SwitcherParams.create(ContentTypes.RATE_OR_REVIEW, ratingParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenProduct(productParams: ProductParams) {
        runCatching {
            // The product params come ready from the presenter and are passed through unchanged.
            SwitcherParams.create(ContentTypes.PRODUCT, productParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenRelatedSession(session: Session) {
        runCatching {
            // The arguments must hold SponsorParams or this step fails and is logged. The session
            // screen itself gets only the session.
            val sessionParams = arguments?.let { args ->
                (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                SessionParams.create(session)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.SESSION, sessionParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenRelatedSpeaker(speaker: Speaker) {
        runCatching {
            // As with sessions, the arguments are checked, but the speaker screen gets only the
            // speaker.
            val speakerParams = arguments?.let { args ->
                (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                SpeakerParams.create(speaker)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.SPEAKER, speakerParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    override fun onOpenRelatedExhibitor(exhibitor: Exhibitor) {
        runCatching {
            // As with sessions, the arguments are checked, but the exhibitor screen gets only the
            // exhibitor.
            val exhibitorParams = arguments?.let { args ->
                (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                ExhibitorParams.create(exhibitor)
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.EXHIBITOR, exhibitorParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    //<editor-fold desc="Private methods">
    private fun getKeenTargetTypeBySocialItemType(type: DetailsItem.SocialItem.Type)
            : String {
        // Gives the string that onSocialClick passes to presenter.reportContactAction. Types
        // without a branch here, such as MORE, fall to else.
        return when (type) {
            DetailsItem.SocialItem.Type.WEBSITE -> "contact-button-website"
            DetailsItem.SocialItem.Type.PHONE -> "contact-button-phone"
            DetailsItem.SocialItem.Type.EMAIL -> "contact-button-email"
            DetailsItem.SocialItem.Type.TWITTER -> "contact-button-twitter"
            DetailsItem.SocialItem.Type.INSTAGRAM -> "contact-button-instagram"
            DetailsItem.SocialItem.Type.LINKEDIN -> "contact-button-linkedin"
            DetailsItem.SocialItem.Type.FACEBOOK -> "contact-button-facebook"
            else -> {
                ""
            }
        }
    }

    private fun openSponsoredPosts() {
        runCatching {
            // The sponsored posts screen gets only the sponsor id, not the whole sponsor.
            val postsParams = arguments?.let { args ->
                val sponsorParams = (args.getParcelable<ContentParams>("content_params")
                        ?: throw IllegalStateException("Parameters not found")) as SponsorParams
                SponsoredPostsParams(sponsorParams.sponsor.id())
            } ?: throw IllegalStateException("Fragment arguments is empty")
            SwitcherParams.create(ContentTypes.SPONSORED_POSTS, postsParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    // Passes MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE as the request code. onActivityResult
    // lets the download helper check results before super handles them.
    internal fun openPermissionPrompt(params: PermissionsParams) {
        runCatching {
            SwitcherParams.create(ContentTypes.EXPLAIN_PERMISSIONS, params, requestCode = MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.let { switcherParams ->
            runCatching {
                contentSwitcher().switchContent(switcherParams)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$switcherParams]")
            }
        }
    }

    // The navigation icon closes the fragment. Bookmark and notes taps go to menuPresenter and
    // return true to consume the event; other menu items return false. The start-state colours are
    // applied last, after the menu exists, so its icons get tinted too.
    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.apply {
            setNavigationOnClickListener { closeFragment() }
            inflateMenu(R.menu.menu_guide_item)
            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.menu_bookmark -> {
                        menuPresenter.addBookmark()
                        true
                    }
                    R.id.menu_notes -> {
                        menuPresenter.addNote()
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }
        updateHeaderColorsForStartTransition()
    }

    // Each of the three listeners forwards one callback (started, change and completed), and the
    // rest of each body is left empty.
    private fun setupMotionLayoutListeners() {
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                handleOnTransitionStarted()
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                handleOnTransitionChanged(progress)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
        motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                handleOnTransitionCompleted(currentId)
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
    }

    // Start state: the back arrow and menu icons are white on a transparent toolbar. Nothing
    // changes once handleNoCover has cleared the flag.
    private fun updateHeaderColorsForStartTransition() {
        if (isAllowUpdateToolbarColor) {
            toolbar.apply {
                navigationIcon = Utils.tintedDrawable(this@SponsorProfileFragment.context, R.drawable.ic_arrow_back, requireContext().getColorCompat(R.color.white))
                MenuTint.colorIcons(this, requireContext().getColorCompat(R.color.white))
                setBackgroundColor(requireContext().getColorCompat(R.color.transparent))
            }
        }
    }

    // Each time the header starts moving, the toolbar background returns to transparent, so the
    // end-state background is not left in place while the header expands again.
    private fun handleOnTransitionStarted() {
        if (isAllowUpdateToolbarColor) {
            toolbar.setBackgroundColor(requireContext().getColorCompat(R.color.transparent))
        }
    }

    // End state: the back arrow and menu icons take the theme foreground colour, on the theme
    // background.
    private fun updateHeaderColorsForEndTransition() {
        if (isAllowUpdateToolbarColor) {
            toolbar.apply {
                navigationIcon = Utils.tintedDrawable(this@SponsorProfileFragment.context, R.drawable.ic_arrow_back, colorsCursor.state.foreground())
                MenuTint.colorIcons(this, colorsCursor.state.foreground())
                setBackgroundColor(colorsCursor.state.background())
            }
        }
    }

    // Only the icons change here, never the background. For example, progress 0.5 gives white
    // icons and progress 0.85 gives foreground icons, so dragging back below 0.8 turns them white
    // again.
    private fun handleOnTransitionChanged(progress: Float) {
        if (isAllowUpdateToolbarColor) {
            if (progress >= BORDER_FOR_CHANGE_TOOLBAR_ICON_COLOR) {
                toolbar.apply {
                    navigationIcon = Utils.tintedDrawable(this@SponsorProfileFragment.context, R.drawable.ic_arrow_back, colorsCursor.state.foreground())
                    MenuTint.colorIcons(this, colorsCursor.state.foreground())
                }
            } else {
                toolbar.apply {
                    navigationIcon = Utils.tintedDrawable(this@SponsorProfileFragment.context, R.drawable.ic_arrow_back, requireContext().getColorCompat(R.color.white))
                    MenuTint.colorIcons(this, requireContext().getColorCompat(R.color.white))
                }
            }
        }
    }

    // States other than start and end leave the colours as they are.
    private fun handleOnTransitionCompleted(stateId: Int) {
        when (stateId) {
            motionLayout.startState -> updateHeaderColorsForStartTransition()
            motionLayout.endState -> updateHeaderColorsForEndTransition()
        }
    }

    // Fills the title views, the slogan, the cover and the logo from one sponsor. It runs from
    // onViewCreated and again on every onDetailsUpdated.
    private fun updateHeader(sponsor: Sponsor) {
        titleView.text = sponsor.title
        titleBigView.text = sponsor.title
        sloganView.visibility = if (sponsor.slogan().isBlank()) View.GONE else View.VISIBLE
        sloganView.text = sponsor.slogan()

        setupCover(sponsor.cover())

        // resize(0, height) scales the logo to the view's layout height and lets Picasso keep the
        // aspect ratio for the width. Both the placeholder and the error image are the
        // organization placeholder.
        PicassoProvider.get()
                .loadSafe(sponsor.iconUrl)
                .placeholder(R.drawable.placeholder_organization)
                .error(R.drawable.placeholder_organization)
                .resize(0, imageView.layoutParams.height)
                .into(imageView)
    }

    // A null cover takes the no-cover layout. An image cover loads its hi-res thumbnail. A video
    // cover also shows a play button and loads its custom thumbnail when that value is non-empty,
    // falling back to the hi-res thumbnail otherwise.
    private fun setupCover(cover: CoverMedia?) {
        if (cover == null) {
            handleNoCover()
        } else {
            coverImageView.visibility = View.VISIBLE

            when (cover) {
                is CoverImage -> handleCoverImage(cover.thumbnailHiResUrl())
                is CoverVideo -> {
                    setupVideoPlayButton(cover)
                    val thumbnailCustom = cover.thumbnailCustom
                    handleCoverImage(if (thumbnailCustom.isNullOrEmpty()) cover.thumbnailHiResUrl() else thumbnailCustom)
                }
            }
        }
    }

    // Any earlier cover load is cancelled first, so an older bitmap cannot land after a newer one.
    // The Target is kept in the view's tag because Picasso holds Targets only weakly, and without
    // a strong reference the load could be dropped.
    private fun handleCoverImage(coverImgUrl: String) {
        cancelCoverImageRequest()
        val target = initTargetForCoverImage(coverImgUrl)
        coverImageView.tag = target
        PicassoProvider.get()
                .loadSafe(coverImgUrl)
                .placeholder(R.drawable.placeholder_organization)
                .error(R.drawable.placeholder_organization)
                .into(target)
    }

    // coverImgUrl is captured so that a portrait bitmap can start the blurred background load from
    // the same URL.
    private fun initTargetForCoverImage(coverImgUrl: String): Target {
        return object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // The maximum height is updated before the null check, so it runs even when the
                // bitmap is null.
                updateCoverImageMaxHeight()

                if (bitmap == null) {
                    return
                }

                // A portrait bitmap (for example 600x900) gets FIT_CENTER plus the blurred
                // backdrop. A landscape or square bitmap (for example 900x600) fills the view with
                // CENTER_CROP and gets no blur.
                if (bitmap.height > bitmap.width) {
                    handleCoverBackgroundBlurImage(coverImgUrl)
                    coverImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                coverImageView.setImageBitmap(bitmap)
            }

            /**
             * A failed load shows Picasso's error drawable and logs the exception at warning
             * level.
             */
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                coverImageView.setImageDrawable(errorDrawable)
                Timber.w(e, "Unable load image by Picasso")
            }

            /**
             * The placeholder is shown while the load is pending.
             */
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                coverImageView.setImageDrawable(placeHolderDrawable)
            }
        }
    }

    // Caps the cover at one third of the MotionLayout height, in the view and in both constraint
    // sets. For example, 1800 px gives 600 px. Before layout the height is 0, so the cap is 0 and
    // nothing is changed.
    private fun updateCoverImageMaxHeight() {
        val motionHeight = motionLayout.height
        val maxCoverHeight = motionHeight / 3

        if (maxCoverHeight <= 0) {
            return
        }
        coverImageView.maxHeight = maxCoverHeight

        with(motionLayout) {
            getConstraintSet(R.id.start)?.constrainMaxHeight(coverImageView.id, maxCoverHeight)
            getConstraintSet(R.id.end)?.constrainMaxHeight(coverImageView.id, maxCoverHeight)
        }
    }

    // Loads the same URL a second time, through BlurTransformation, straight into the blur view.
    // This request is not tracked for cancellation.
    private fun handleCoverBackgroundBlurImage(coverImgUrl: String) {
        PicassoProvider.get()
                .loadSafe(coverImgUrl)
                .transform(BlurTransformation(false, 40))
                .into(coverBlurImageView)
    }

    // Only a Target stored in the tag is cancelled, and the tag is cleared so that a later call
    // does nothing.
    private fun cancelCoverImageRequest() {
        val target = coverImageView.tag
        if (target is Target) {
            PicassoProvider.get().cancelRequest(target)
            coverImageView.tag = null
        }
    }

    // The end colours must be applied before the flag is cleared, because
    // updateHeaderColorsForEndTransition does nothing once the flag is false. After this, the
    // transition handlers never recolour the toolbar.
    private fun handleNoCover() {
        updateHeaderColorsForEndTransition()
        isAllowUpdateToolbarColor = false

        val context = requireContext()
        // Replaces the top margin of the logo in both states, since the cover above it is gone.
        val baseElementsPadding = context.getDimensionValueInPx(R.dimen.margin_large)

        // side 3 of a constraint set is the top side
        with(motionLayout) {
            getConstraintSet(R.id.start).apply {
                setVisibility(coverImageView.id, View.GONE)
                setVisibility(coverBottomSpace.id, View.GONE)
                setMargin(imageView.id, 3, baseElementsPadding)
            }
            getConstraintSet(R.id.end).apply {
                setVisibility(coverImageView.id, View.GONE)
                setVisibility(coverBottomSpace.id, View.GONE)
                setMargin(imageView.id, 3, baseElementsPadding)
            }
        }
    }

    // A null playButton fails the isEmpty() == true check, so it shows the text button with null
    // text. Only an empty string selects the icon-only button.
    private fun setupVideoPlayButton(video: CoverVideo) {
        if (video.playButton?.isEmpty() == true) {
            videoPlayButtonWithoutText.apply {
                visibility = View.VISIBLE
                setOnClickListener { onVideoPlayButtonClick(video) }
            }
        } else {
            videoPlayButton.apply {
                visibility = View.VISIBLE
                text = video.playButton
                setOnClickListener { onVideoPlayButtonClick(video) }
            }
        }
    }

    // Plays the cover video alone in a full-screen gallery in its own activity, starting at index
    // 0, with the source type "organization-profile".
    private fun onVideoPlayButtonClick(video: CoverVideo) {
        startActivity(
                FullscreenOrientationControlActivity.intent(
                        baseActivity, ContentSwitcherCompat.asFragment(
                                FullScreenGalleryParams(
                                        listOf(CoverVideoViewable(video)),
                                        0,
                                        false,
                                        true,
                                        sourceId = presenter.sponsor.id(),
                                        sourceType = "organization-profile"
                                ),
                                FullScreenGalleryFragment::class.java
                        )))
    }

    // Styles the logo, fixes its 3:2 ratio in both constraint sets, wires every adapter callback
    // to this fragment or its presenters, attaches the adapter and adds three item decorations.
    private fun setupDetails() {
        imageView.apply {
            foreground = iconForegroundDrawable
            isOval = false
        }

        with(motionLayout) {
            getConstraintSet(R.id.start)?.setDimensionRatio(imageView.id, "3:2")
            getConstraintSet(R.id.end)?.setDimensionRatio(imageView.id, "3:2")
        }

        // Inside the nested with blocks, this refers to the RecyclerView or the adapter, so the
        // fragment is captured under its own name.
        val fragment = this
        with(recyclerView) {
            with(sponsorDetailsAdapter) {
                setSessionReminderController(fragment.sessionReminderController)
                setBookmarkController(fragment.bookmarkController)
                setSocialClickListener(fragment::onSocialClick)
                // tag clicks do nothing on this screen
                setTagClickListener { }
                setProductActionClickListener(fragment.presenter::openProductActionUrl)
                setItemClickListener(fragment::onItemClick)
                setRepresentativeListener(fragment::onOpenAttendee)
                setMeetRepresentativeListener(fragment.meetActionsPresenter::startMeeting)
                setDocumentClickListener(fragment::onDocumentClick)
                setMediaClickListener(fragment::onMediaClick)
                setOnSeeAllClick(fragment::onSeeAllClick)
                setOnRelatedSessionClick(fragment.presenter::openRelatedSession)
                setOnRelatedSpeakerClick(fragment.presenter::openRelatedSpeaker)
                setOnRelatedExhibitorClick(fragment.presenter::openRelatedExhibitor)
                setOnShowFullDescription(fragment::onShowFullDescription)

                // The sponsor action button goes through the presenter, which answers through
                // onOpenSponsorActionUrl.
                setActionButtonClickListener(fragment.presenter::openSponsorActionUrl)
            }
            // The adapter is attached only after all of its listeners are set.
            adapter = sponsorDetailsAdapter
            // Draws dividers around runs of rating, review and sponsored-posts items. The first
            // item of a run gets both edges and each later item gets only the bottom edge. For
            // example, [Description, Rating, Review, Other] gives Description NOTHING, Rating
            // BOTH, Review BOTTOM and Other NOTHING.
            addItemDecoration(
                    DividerItemDecoration(dividerDrawable) { i, _ ->
                        val currentItems = fragment.sponsorDetailsAdapter.items
                        val currentItem = currentItems[i]
                        // The first item has no previous item, so a rating at index 0 gets BOTH.
                        val prevItem = if (i > 0) currentItems[i - 1] else null
                        when {
                            currentItem is DetailsItem.RatingItem ||
                                    currentItem is DetailsItem.ReviewItem ||
                                    currentItem is DetailsItem.SponsoredPostsItem -> {
                                if (prevItem is DetailsItem.RatingItem ||
                                        prevItem is DetailsItem.ReviewItem ||
                                        prevItem is DetailsItem.SponsoredPostsItem) {
                                    DividerItemDecoration.Edge.BOTTOM
                                } else {
                                    DividerItemDecoration.Edge.BOTH
                                }
                            }
                            else -> DividerItemDecoration.Edge.NOTHING
                        }
                    }
            )
            // Adds margin_small spacing for each item, except rating or review items when the list
            // also holds a sponsored-posts item.
            addItemDecoration(
                    BetweenItemsDecoration(
                            context.resources.getDimensionPixelSize(R.dimen.margin_small)
                    ) { index ->
                        val currentItem = fragment.sponsorDetailsAdapter.items[index]
                        // The any() check scans the whole list for every index that is decorated.
                        !((currentItem is DetailsItem.RatingItem || currentItem is DetailsItem.ReviewItem) &&
                                (fragment.sponsorDetailsAdapter.items.any { it is DetailsItem.SponsoredPostsItem }))
                    }
            )
            // Rating and review items get a tiny top gap. A sponsored-posts item gets the default
            // settings when a rating item exists, and a tiny top gap when none does. Every other
            // item gets the defaults.
            addItemDecoration(
                    BetweenItemsDecoration { index ->
                        val item = fragment.sponsorDetailsAdapter.items[index]
                        when {
                            item is DetailsItem.RatingItem
                                    || item is DetailsItem.ReviewItem -> {
                                BetweenItemsDecoration.DividerToleranceWithChoose.DividerSettings(
                                        context.resources.getDimensionPixelSize(R.dimen.margin_tiny),
                                        BetweenItemsDecoration.Edge.TOP
                                )
                            }
                            item is DetailsItem.SponsoredPostsItem -> {
                                if (fragment.sponsorDetailsAdapter.items.any { it is DetailsItem.RatingItem }) {
                                    DividerDefaults.defaultSettings()
                                } else {
                                    BetweenItemsDecoration.DividerToleranceWithChoose.DividerSettings(
                                            context.resources.getDimensionPixelSize(R.dimen.margin_tiny),
                                            BetweenItemsDecoration.Edge.TOP
                                    )
                                }
                            }
                            else -> {
                                DividerDefaults.defaultSettings()
                            }
                        }
                    }
            )
        }
    }

    //</editor-fold>
}
