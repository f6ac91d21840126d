/*
 * Shows an exhibitor profile: a MotionLayout header with cover image or video, icon, title,
 * subtitle and slogan, above a RecyclerView of detail rows. The exhibitor is read from the
 * fragment arguments in onViewCreated and handed to ExhibitorPresenter and GuideItemMenuPresenter
 * before the three presenters attach in onStart, and they detach again in onStop. The presenters
 * answer through the View callbacks, and most navigation callbacks wrap SwitcherParams in two
 * runCatching steps before calling the content switcher. The transition listeners and the header
 * helpers share the isAllowUpdateToolbarColor flag, which handleNoCover turns off. Document taps
 * pass through a download permission helper whose explanation screen reports back through
 * onActivityResult.
 */
package com.brivivel.android.app.fragments.guide

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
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
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.adapters.documents.DocumentListItem.DocumentItem
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter
import com.brivivel.android.app.adapters.guide.details.DetailsDiffEvaluator
import com.brivivel.android.app.adapters.guide.details.DetailsItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.BoothItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.DescriptionItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.GroupItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.ProductItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.RatingItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.ReviewItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.SocialItem
import com.brivivel.android.app.adapters.guide.details.DetailsItem.SponsoredPostsItem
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
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter
import com.brivivel.android.app.transformation.BlurTransformation
import com.brivivel.android.app.ui.navigation.ContentParams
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
import com.brivivel.android.app.widget.getColorCompat
import com.brivivel.android.app.widget.getDimensionValueInPx
import com.brivivel.android.app.widget.controller.FollowBookmarkController
import com.brivivel.android.app.widget.controller.SessionReminderController
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration.DividerToleranceWithChoose
import com.brivivel.android.app.widget.decorators.DividerItemDecoration
import com.brivivel.android.app.widget.decorators.ExemptFromException
import com.brivivel.android.app.widget.image.RoundedForegroundImageView
import com.google.android.material.button.MaterialButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.zensarix.reductor.Cursor
import androidx.constraintlayout.motion.widget.MotionScene
import timber.log.Timber
import java.util.ArrayList
import javax.inject.Inject

/**
 * Serves as the view for three presenters at once. Data flows one way: the presenters call the
 * View methods here, and taps on the toolbar, the header and the detail rows are forwarded to
 * presenter methods or handled locally.
 */
class ExhibitorProfileFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment,
    ExhibitorPresenter.View, QuadaNexActionsPresenter.View, GuideItemMenuPresenter.View {
    companion object {

        /**
         * Порог прогресса перехода, начиная с которого иконки тулбара
         * окрашиваются в цвет foreground вместо белого
        */
        private const val BORDER_FOR_CHANGE_TOOLBAR_ICON_COLOR = 0.8f
    }

    /**
     * The bindView delegates look views up by id in the fragment's layout, so these properties can
     * only be read once the view has been created.
     */
    private val motionLayout by bindView<MotionLayout>(R.id.motion_layout)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val videoPlayButton by bindView<MaterialButton>(R.id.guide_video_play_button)
    private val videoPlayButtonWithoutText by bindView<ImageView>(R.id.guide_video_play_button_without_text)
    private val imageView by bindView<RoundedForegroundImageView>(R.id.guide_image_view)
    private val coverImageView by bindView<ImageView>(R.id.guide_cover_image_view)
    private val coverBlurImageView by bindView<ImageView>(R.id.guide_blur_cover_image_view)
    private val coverBottomSpace by bindView<Space>(R.id.guide_cover_bottom_space)
    private val titleView by bindView<TextView>(R.id.guide_title)
    private val subtitleView by bindView<TextView>(R.id.guide_subtitle)
    private val sloganView by bindView<TextView>(R.id.guide_slogan)
    private val titleBigView by bindView<TextView>(R.id.guide_title_big)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    private val dividerDrawable by bindDrawable(R.drawable.default_divider)
    private val iconForegroundDrawable by bindDrawable(R.drawable.fg_icon_rounded_border)

    /**
     * The adapter's items list is also read directly by the item decorations and by the global
     * layout listener, so those checks always run against the rows that are currently shown.
     */
    private val exhibitorDetailsAdapter = DetailsAdapter()
    /**
     * Wired in onViewCreated. A document tap calls requestPermission. Once the permission is
     * granted, the file goes to presenter.downloadFile. When an explanation is needed,
     * openPermissionPrompt opens a screen whose result comes back through onActivityResult.
     */
    private val filedDownloadPermissionHelper = DownloadPermissionHelper<FileItem>()

    /**
     * Starts as true. Once handleNoCover sets it to false, it is never set back. After that the
     * transition handlers, onBookmarkUpdated and the header color helpers stop switching between
     * white and foreground, and the toolbar keeps the end-state colors.
     */
    private var isAllowUpdateToolbarColor = true

    @Inject
    lateinit var sessionReminderController: SessionReminderController

    @Inject
    lateinit var bookmarkController: FollowBookmarkController

    @Inject
    lateinit var presenter: ExhibitorPresenter

    @Inject
    lateinit var menuPresenter: GuideItemMenuPresenter

    @Inject
    lateinit var meetActionsPresenter: QuadaNexActionsPresenter

    /**
     * The state is read each time a color is needed instead of being cached, so every recolor uses
     * the current appearance settings.
     */
    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    /**
     * Decides after a layout pass whether the header collapse transition may run, based on whether
     * the detail list overflows the screen.
     */
    private val recyclerViewOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            // The check only runs while MotionLayout is in its start state. In any other state the
            // transition's enabled flag is left unchanged.
            if (motionLayout.currentState == motionLayout.startState) {
                val transition: MotionScene.Transition = motionLayout.getTransition(R.id.transition)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                // Off only when the last adapter item is completely visible, meaning the whole
                // list fits without scrolling. With an empty adapter, size - 1 is -1, which equals
                // RecyclerView.NO_POSITION, so the collapse is also off when no row is visible.
                transition.isEnabled = layoutManager.findLastCompletelyVisibleItemPosition() != exhibitorDetailsAdapter.items.size - 1;
            }

            // Removes itself after one callback. onExhibitorDetailsUpdated registers it again for
            // each update, so the check runs once per new set of rows.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun getParams(): ContentParams {
        return super.getParams()
    }

    override fun getLayoutResource(): Int = R.layout.fragment_sponsor_profile

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getScreenName() = "feature-item-exhibitor"

    /**
     * The three setup calls need the bound views and the injected members. Injection is expected
     * to have happened already through injectMembers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupDetails()
        setupMotionLayoutListeners()

        filedDownloadPermissionHelper.run {
            setOnExplainPermission(::openPermissionPrompt)
            setOnPermissionGranted(presenter::downloadFile)
        }

        // Throws if the arguments hold no exhibitor params. The presenters receive their exhibitor
        // here, before onStart attaches them, so they have it as soon as they start calling back.
        val params = requireExhibitorParams()
        presenter.exhibitor = params.exhibitor
        menuPresenter.menuOwner = params.exhibitor
        updateHeader(params.exhibitor)
    }

    /**
     * The attach calls are paired with the detach calls in onStop, which run in reverse order.
     * Callbacks can therefore only arrive while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        menuPresenter.attachView(this)
        meetActionsPresenter.attachView(this)

    }

    /**
     * The reminder controller is refreshed on every resume, not only the first, so reminder state
     * changed while the screen was away is picked up.
     */
    override fun onResume() {
        super.onResume()
        sessionReminderController.update()
    }

    override fun onStop() {
        meetActionsPresenter.detachView()
        menuPresenter.detachView()
        presenter.detachView()
        super.onStop()
    }

    /**
     * Cancels any cover image load still running, so a late result does not write into the cover
     * view after the view hierarchy is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelCoverImageRequest()
    }

    /**
     * Reads the params again, so a fragment without exhibitor params throws here as well. The
     * leave report is sent only when the params ask for it.
     */
    override fun onDestroy() {
        val params = requireExhibitorParams()
        if (params.isNeedSendLeaveReport) {
            presenter.reportExhibitorScreenLeave()
        }
        super.onDestroy()
    }


    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The helper consumes the result when it belongs to its own permission explanation screen.
        // Any other result goes to the superclass.
        if(!filedDownloadPermissionHelper.verifyExplainResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun hideSystemToolbar() = true

    override fun onBookmarkUpdated(isBookmarked: Boolean) {
        val colors = colorsCursor.state
        val menuItem = toolbar.menu.findItem(R.id.menu_bookmark)
        menuItem.setIcon(if (isBookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)
        menuItem.title = getString(if (isBookmarked) R.string.remove_from_favorites else R.string.add_to_favorites)
        // The icon tint follows the same rule as the transition handlers. While the header is not
        // in its end state and recoloring is allowed, the icons are white. When the state is end
        // or the flag is false, the foreground color is used. For example, with no cover the flag
        // is false, so the icons stay foreground even in the start state.
        val menuColor = if (motionLayout.currentState != motionLayout.endState && isAllowUpdateToolbarColor) requireContext().getColorCompat(R.color.white) else colors.foreground()
        MenuTint.colorIcons(toolbar, menuColor)
    }

    /**
     * Called with a fresh exhibitor from the presenter, so the title, subtitle, slogan, cover and
     * icon are all rebuilt from the new data.
     */
    override fun onDetailsUpdated(exhibitor: Exhibitor) {
        updateHeader(exhibitor)
    }

    override fun onStartConversation(participant: ChatParticipant) {
        // Two separate guards. A failure to build the params and a failure to switch content are
        // each passed to Timber.e with their own message and never propagate. If building fails,
        // getOrNull gives null and no switch is attempted. The other navigation methods below
        // follow the same pattern.
        runCatching {
            SwitcherParams.create(ContentTypes.CREATE_CONVERSATION, CreateConversationParams(listOf(participant)))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    /**
     * Only shows the "participant has not joined" dialog. No navigation takes place.
     */
    override fun onAttendeeNotJoined() {
        MaterialDialog.Builder(requireContext())
            .showParticipantHasNotJoined()
    }

    override fun onExhibitorDetailsUpdated(diffEvaluator: DetailsDiffEvaluator) {

        // The new item list is installed in the adapter first. The diff evaluator then applies its
        // changes to that adapter.
        exhibitorDetailsAdapter.swap(diffEvaluator.newItems, false)

        diffEvaluator.applyDiff(exhibitorDetailsAdapter)

        // Registered after the diff so that the listener sees the layout of the new rows when it
        // decides whether the list can trigger the header collapse.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(recyclerViewOnGlobalLayoutListener)
    }

    /**
     * Reads the exhibitor params outside any runCatching, so a missing or wrong parameter type
     * throws here instead of being logged.
     */
    override fun onOpenNotes() {
        val exhibitor = requireExhibitorParams().exhibitor

        baseActivity.switchContent(
            NotesFragment.newInstance(baseActivity, exhibitor)
        )
    }

    override fun onOpenProductActionUrl(url: String) {
        BrowserUtils.openBrowser(
            requireActivity(),
            colorsCursor.state.background(),
            url
        )
    }

    override fun onOpenProduct(productParams: ProductParams) {
        runCatching {
            SwitcherParams.create(ContentTypes.PRODUCT, productParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenAllProducts() {
        runCatching {
            val params = requireExhibitorParams()
            SwitcherParams.create(ContentTypes.ALL_PRODUCTS, AllProductsParams.create(params.exhibitor))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenRelatedSpeaker(speaker: Speaker) {
        runCatching {
            // Fails when the fragment has no exhibitor params
            requireExhibitorParams()
            SwitcherParams.create(ContentTypes.SPEAKER, SpeakerParams.create(speaker))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenRelatedSponsor(sponsor: Sponsor) {
        runCatching {
            // Fails when the fragment has no exhibitor params
            requireExhibitorParams()
            SwitcherParams.create(ContentTypes.SPONSOR, SponsorParams.create(sponsor))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenRating(ratingParams: RateReviewParams) {
        runCatching {
            SwitcherParams.create(ContentTypes.RATE_OR_REVIEW, ratingParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenExhibitorActionUrl(url: String) {
        BrowserUtils.openBrowser(
            requireActivity(),
            colorsCursor.state.background(),
            url
        )
    }

    /**
     * Hands the rows currently in the adapter back to the presenter. The presenter answers through
     * onExhibitorDetailsUpdated with a diff against those rows.
     */
    override fun onInvalidateExhibitorDetails() {
        presenter.updateExhibitorDetails(exhibitorDetailsAdapter.items)
    }

    override fun onOpenAllMedia() {
        runCatching {
            val params = requireExhibitorParams()
            SwitcherParams.create(ContentTypes.ALL_MEDIA, AllMediaParams.create(params.exhibitor))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onOpenRelatedSession(session: Session) {
        runCatching {
            // Fails when the fragment has no exhibitor params
            requireExhibitorParams()
            SwitcherParams.create(ContentTypes.SESSION, SessionParams.create(session))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onStartMeeting(representative: OrganizationRepresentative, menu: ArrayList<QuadaNexMenuItem>) {
        // Taps on bottom-sheet menu items are routed to meetActionsPresenter.onMeetAction.
        QuadaNexBottomSheet.show(requireFragmentManager(), menu, representative)
            .setOnItemClick(meetActionsPresenter::onMeetAction)
    }

    override fun onOpenLocation(locationParams: InteractiveMapParams<Exhibitor>) {
        runCatching {
            SwitcherParams.create(ContentTypes.INTERACTIVE_MAP, locationParams)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    override fun onStartVideoCall(attendee: Attendee) {
        runCatching {
            // The meeting params combine the exhibitor id with the attendee to call. The screen
            // opens with a slide-up activity transition.
            val params = requireExhibitorParams().exhibitor.id().run {
                MeetingParams(this, attendee)
            }

            val transition = buildActivityTransition().slideUp()


            SwitcherParams.create(ContentTypes.MEET_NOW_PRE_MEETING, params, transition)
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    /**
     * Like onOpenNotes, the exhibitor is read without a guard, and the new note fragment is
     * switched in directly through baseActivity instead of through SwitcherParams.
     */
    override fun onCreateNote() {
        val exhibitor = requireExhibitorParams().exhibitor

        baseActivity.switchContent(
            NewNoteFragment.newInstanceCreateNote(baseActivity, exhibitor)
        )
    }

    // Reads the exhibitor params stored in the fragment arguments
    private fun requireExhibitorParams(): ExhibitorParams {
        // Three outcomes cause a failure: no arguments, no parcelable under "content_params", or
        // params of a type other than ExhibitorParams. The last case fails on the cast with a
        // ClassCastException.
        val arguments = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val contentParams = arguments.getParcelable<ContentParams>("content_params")
            ?: throw IllegalStateException("Parameters not found")
        return contentParams as ExhibitorParams
    }

    /**
     * The navigation arrow closes the fragment. The menu is inflated before
     * updateHeaderColorsForStartTransition runs, so its icons exist when they are tinted white.
     */
    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.run {
            setNavigationOnClickListener { closeFragment() }
            inflateMenu(R.menu.menu_guide_item)
            // Returns true only for the bookmark and notes items it handles. Both are delegated to
            // menuPresenter, which answers through callbacks such as onBookmarkUpdated and
            // onOpenNotes.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_bookmark -> {
                        menuPresenter.addBookmark()
                        true
                    }
                    R.id.menu_notes -> {
                        menuPresenter.addNote()
                        true
                    }
                    else -> false
                }
            }
            updateHeaderColorsForStartTransition()
        }
    }

    /**
     * Configures the icon view, then fixes its ratio in both MotionLayout constraint sets, then
     * wires the adapter's click listeners and three item decorations onto the list.
     */
    private fun setupDetails() {

        imageView.run {
            foreground = iconForegroundDrawable
            setOval(false)
        }

        motionLayout.run {
            // The 3:2 ratio is set in the start and the end constraint set alike. MotionLayout
            // applies the constraint set values, so the icon keeps the same shape at every point
            // of the transition.
            getConstraintSet(R.id.start)?.setDimensionRatio(imageView.id, "3:2")
            getConstraintSet(R.id.end)?.setDimensionRatio(imageView.id, "3:2")
        }

        recyclerView.run {
            // Some listeners go straight to presenter methods and others go to private handlers
            // here. The tag listener does nothing.
            adapter = exhibitorDetailsAdapter.apply {

                sessionReminderController = this@ExhibitorProfileFragment.sessionReminderController
                bookmarkController = this@ExhibitorProfileFragment.bookmarkController

                socialClickListener = this@ExhibitorProfileFragment::onSocialClick
                tagClickListener = {}
                productActionClickListener = presenter::openProductActionUrl
                itemClickListener = this@ExhibitorProfileFragment::onItemClick
                representativeListener = this@ExhibitorProfileFragment::onOpenAttendee
                meetRepresentativeListener = meetActionsPresenter::startMeeting
                mediaClickListener = this@ExhibitorProfileFragment::onMediaClick
                onSeeAllClick = this@ExhibitorProfileFragment::onSeeAllClick
                documentClickListener = this@ExhibitorProfileFragment::onDocumentClick
                onRelatedSessionClick = presenter::openRelatedSession
                onRelatedSpeakerClick = presenter::openRelatedSpeaker
                onRelatedSponsorClick = presenter::openRelatedSponsor

                onShowFullDescription = this@ExhibitorProfileFragment::onShowFullDescription

                actionButtonClickListener = presenter::openExhibitorActionUrl
            }

            // Draws dividers around rating, review and sponsored posts rows. Position 0 has no row
            // above it, so it gets both edges.
            addItemDecoration(DividerItemDecoration(dividerDrawable) { position, _ ->
                val currentItem = exhibitorDetailsAdapter.items[position]
                val topItem = if(position > 0) exhibitorDetailsAdapter.items[position -1] else null
                // A row in the group gets both edges unless the row above is also in the group, in
                // which case it gets only the bottom edge. Example for rows [Description, Rating,
                // Review, Product]: Rating gets BOTH, Review gets BOTTOM and Product gets NOTHING.
                // A run of such rows therefore shares one top divider.
                when {
                    (currentItem is RatingItem || currentItem is ReviewItem) || currentItem is SponsoredPostsItem -> when {
                        (topItem is RatingItem || topItem is ReviewItem) || topItem is SponsoredPostsItem -> DividerItemDecoration.Edge.BOTTOM
                        else -> DividerItemDecoration.Edge.BOTH
                    }
                    else -> DividerItemDecoration.Edge.NOTHING
                }
            })
            // Uses the small margin. The predicate is false only for a rating or review row while
            // the list also holds a sponsored posts row. Every other row, and every row in a list
            // without sponsored posts, returns true.
            addItemDecoration(
                BetweenItemsDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.margin_small),
                    { item ->
                        val currentItem = exhibitorDetailsAdapter.items[item]
                        (currentItem !is RatingItem && currentItem !is ReviewItem)
                                || exhibitorDetailsAdapter.items.none{ it is SponsoredPostsItem }
                    }
                )
            )
            // Rating and review rows always get a tiny top margin. A sponsored posts row gets the
            // same margin only when the list has no RatingItem, and otherwise returns
            // ExemptFromException, as all other row types do.
            addItemDecoration(
                BetweenItemsDecoration { item ->
                    val currentItem = exhibitorDetailsAdapter.items[item]

                    when {
                        currentItem is RatingItem || currentItem is ReviewItem -> DividerToleranceWithChoose.DividerSettings(
                            context.resources.getDimensionPixelSize(R.dimen.margin_tiny),
                            BetweenItemsDecoration.Edge.TOP
                        )

                        currentItem is SponsoredPostsItem ->  when {
                            exhibitorDetailsAdapter.items.any{ it is RatingItem } -> ExemptFromException
                            else -> DividerToleranceWithChoose.DividerSettings(
                                context.resources.getDimensionPixelSize(R.dimen.margin_tiny),
                                BetweenItemsDecoration.Edge.TOP
                            )
                        }
                        else -> ExemptFromException
                    }
                }
            )
        }
    }

    /**
     * The contact action is reported before the matching intent or sheet is opened, so the report
     * is sent even if opening it fails.
     */
    private fun onSocialClick(value: String, type: SocialItem.Type) {

        // Each type is turned into its report target by the extension at the end of this class.
        // MORE falls to the else branch there and is reported as an empty string.
        presenter.reportContactAction(type.getKeenTargetTypeBySocialItemType())
        when (type) {
            SocialItem.Type.WEBSITE -> IntentUtils.openBrowser(requireContext(), value)
            SocialItem.Type.PHONE -> IntentUtils.showDialer(requireContext(), value)
            SocialItem.Type.EMAIL -> IntentUtils.sendEmail(requireContext(), value)
            SocialItem.Type.TWITTER,
            SocialItem.Type.INSTAGRAM,
            SocialItem.Type.LINKEDIN,
            SocialItem.Type.FACEBOOK -> IntentUtils.openBrowser(requireContext(), value)
            // MORE does not open an intent. It shows the full contact sheet for the presenter's
            // current exhibitor.
            SocialItem.Type.MORE -> FullContactBottomSheet.showFeature(this, presenter.exhibitor)
        }
    }

    /**
     * Three separate listeners are registered, one per phase: start, progress and completion. Each
     * forwards to a handler that checks isAllowUpdateToolbarColor itself.
     */
    private fun setupMotionLayoutListeners() {
        motionLayout.run {
            /*
                При начале перехода делаем фон Toolbar'а прозрачным
             */
            addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                    handleOnTransitionStarted()
                }

                override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            })

            /*
                Изменение цвета стрелки навигации и иконок меню
                в зависимости от прогресса перехода
            */
            addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

                override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                    handleOnTransitionChanged(progress)
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}

                override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            })

            /*
                Изменение цвета фона Toolbar'а
                В состоянии start он transparent, в состоянии end применяется background color
            */
            addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}

                override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    handleOnTransitionCompleted(currentId)
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            })
        }
    }

    /**
     * Only the background changes here. The icon colors are left to the progress handler, which
     * runs while the transition moves.
     */
    private fun handleOnTransitionStarted() {
        if (isAllowUpdateToolbarColor) {
            toolbar.setBackgroundColor(requireContext().getColorCompat(R.color.transparent))
        }
    }

    /**
     * The icons switch color at the threshold. At progress 0.5 the arrow and menu icons are white,
     * and at 0.85 they take the foreground color. When the flag is false, nothing changes.
     */
    private fun handleOnTransitionChanged(progress: Float) {
        if (isAllowUpdateToolbarColor) {
            when {
                progress >= BORDER_FOR_CHANGE_TOOLBAR_ICON_COLOR -> {
                    toolbar.navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colorsCursor.state.foreground())
                    MenuTint.colorIcons(toolbar, colorsCursor.state.foreground())
                }
                else -> {
                    toolbar.navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, requireContext().getColorCompat(R.color.white))
                    MenuTint.colorIcons(toolbar, requireContext().getColorCompat(R.color.white))
                }
            }
        }
    }

    /**
     * A completed transition settles on the full color set of the state it reached. Other state
     * ids, if any arrive, are ignored.
     */
    private fun handleOnTransitionCompleted(currentId: Int) {
        when (currentId) {
            motionLayout.startState -> updateHeaderColorsForStartTransition()
            motionLayout.endState -> updateHeaderColorsForEndTransition()
        }
    }

    /**
     * Documents and members are opened from here. Products and media go through the presenter,
     * which calls back onOpenAllProducts or onOpenAllMedia. NONE does nothing.
     */
    private fun onSeeAllClick(seeAllItemType: GroupItem.SeeAllItemType) {
        when (seeAllItemType) {
            GroupItem.SeeAllItemType.MEET_NOW -> onSeeAllQuadaNex()
            GroupItem.SeeAllItemType.DOCUMENTS -> onSeeAllDocuments()
            GroupItem.SeeAllItemType.PRODUCTS -> presenter.openAllProducts()
            GroupItem.SeeAllItemType.MEDIA ->presenter.openAllMedia()
            GroupItem.SeeAllItemType.NONE -> Unit
        }
    }

    private fun onSeeAllQuadaNex() {
        runCatching {
            val params = requireExhibitorParams()
            SwitcherParams.create(ContentTypes.MEET_NOW_MEMBERS, QuadaNexMembersParams.create(params.exhibitor))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    private fun onSeeAllDocuments() {
        runCatching {
            val params = requireExhibitorParams()
            SwitcherParams.create(ContentTypes.ALL_DOCUMENTS, AllDocumentsParams.create(params.exhibitor))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    private fun onItemClick(item: DetailsItem) {
        when (item) {
            // SponsoredPostsItem is matched by equality rather than by type check. Types without a
            // handler are passed to Timber.w with their class name.
            SponsoredPostsItem -> openSponsoredPosts()
            is RatingItem, is ReviewItem -> presenter.openRating()
            is BoothItem -> presenter.openLocation(
                item.map,
                item.booth
            )
            is ProductItem -> presenter.openProduct(item.product)
            else -> Timber.w("Unhandled click on ${item::class.java.name}")
        }
    }

    private fun openSponsoredPosts() {
        runCatching {
            val params = requireExhibitorParams()
            SwitcherParams.create(ContentTypes.SPONSORED_POSTS, SponsoredPostsParams(params.exhibitor.id()))
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    /**
     * Opens the representative's attendee profile by id, with a slide-up activity transition.
     */
    private fun onOpenAttendee(representative: OrganizationRepresentative) {
        runCatching {
            SwitcherParams.create(
                ContentTypes.ATTENDEE,
                AttendeeParams.create(representative.id),
                buildActivityTransition().slideUp()
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }

    /**
     * The chained apply calls return the receiver, so the elvis branch runs only when mediaItem is
     * null. Any non-null cover first makes the cover view visible and then loads its image.
     */
    private fun setupCover(mediaItem: CoverMedia?) {

        mediaItem
            ?.apply { coverImageView.visibility = View.VISIBLE }
            ?.apply {
                when (this) {
                    is CoverImage -> handleCoverImage(thumbnailHiResUrl())
                    is CoverVideo -> {
                        setupVideoPlayButton(this)
                        // For a video cover, a non-empty custom thumbnail is preferred. When
                        // thumbnailCustom is null or "", the hi-res thumbnail is used instead.
                        handleCoverImage(when {
                            thumbnailCustom.isNullOrEmpty() -> thumbnailHiResUrl()
                            else -> thumbnailCustom
                        })
                    }
                }
            }
            ?: handleNoCover()
    }

    /**
     * Only one cover request is kept alive. The previous target is cancelled before a new one
     * starts.
     */
    private fun handleCoverImage(url: String) {

        cancelCoverImageRequest()

        initTargetForCoverImage(url).apply {
            // The target is stored in the view's tag. This keeps a reference to it while Picasso
            // loads and lets cancelCoverImageRequest find it later.
            coverImageView.tag = this
            PicassoProvider.get().loadSafe(url)
                    .placeholder(R.drawable.placeholder_organization)
                    .error(R.drawable.placeholder_organization)
                    .into(this)
        }
    }

    /**
     * Loads the same URL again, blurred, into the background image view behind the cover.
     */
    private fun handleCoverBackgroundBlurImage(url: String) {
            PicassoProvider.get().loadSafe(url)
                .apply {
                    transform(BlurTransformation(false, 40))
                    into(coverBlurImageView, null)
                }
    }

    /**
     * The target reports the placeholder, the error drawable and the loaded bitmap to
     * coverImageView, and picks the scale type from the bitmap's shape.
     */
    private fun initTargetForCoverImage(url: String) = object : Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            coverImageView.setImageDrawable(placeHolderDrawable)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            coverImageView.setImageDrawable(errorDrawable)
            Timber.w(e, "Unable load image by Picasso")
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
            // The height cap is applied before the bitmap is set, so the image is shown within it
            // from the start.
            updateCoverImageMaxHeight()
            bitmap
                ?.apply {
                    when {
                        // A bitmap that is taller than it is wide is fitted whole, with the
                        // blurred copy filling the space around it. Example: a 600x900 bitmap uses
                        // FIT_CENTER plus blur, while a 1200x800 bitmap uses CENTER_CROP with no
                        // blur.
                        height > width -> {
                            // If image vertical then it need to show blured background
                            handleCoverBackgroundBlurImage(url)
                            coverImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        }
                        else -> coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    coverImageView.setImageBitmap(this)
                }

        }
    }

    /**
     * Does nothing when the tag holds no Target. After cancelling, the tag is cleared so the same
     * target is not cancelled twice.
     */
    private fun cancelCoverImageRequest() {
        (coverImageView.tag as? Target)?.let { target ->
            PicassoProvider.get()
                .cancelRequest(target)
            coverImageView.tag = null
        }
    }

    /**
     * Both title views get the same text, so the title is shown whichever header state is visible.
     */
    private fun updateHeader(exhibitor: Exhibitor) {
        titleView.text = exhibitor.title
        titleBigView.text = exhibitor.title

        handleSubtitle(exhibitor.booth())

        sloganView.run {
            // A blank slogan, such as one made only of spaces, hides the view with GONE, so it
            // takes no space in the header.
            visibility = if (exhibitor.slogan().isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            text = exhibitor.slogan()
        }

        setupCover(exhibitor.cover())

        val iconUrl = exhibitor.iconUrl
        // The icon uses the same placeholder and error drawable as the cover image.
        val creator = PicassoProvider.get().loadSafe(iconUrl)
        creator.placeholder(R.drawable.placeholder_organization)
        creator.error(R.drawable.placeholder_organization)
        // A width of 0 makes Picasso keep the aspect ratio while scaling to the view's layout
        // height. Example: a 300x100 source with a height of 120 loads at 360x120.
        creator.resize(0, imageView.layoutParams.height)
        creator.into(imageView, null)
    }

    private fun updateCoverImageMaxHeight() {
        // The cap is a third of the MotionLayout height. For example, 1800 px gives 600 px. Before
        // layout the height is 0, so maxHeight is 0 and nothing is changed.
        val maxHeight = motionLayout.height / 3

        if (maxHeight <= 0) {
            return
        }

        coverImageView.maxHeight = maxHeight

        motionLayout.run {
            // The same cap is written into both constraint sets, because MotionLayout applies
            // their constraints over the view's own maxHeight.
            getConstraintSet(R.id.start)?.constrainMaxHeight(coverImageView.id, maxHeight)
            getConstraintSet(R.id.end)?.constrainMaxHeight(coverImageView.id, maxHeight)
        }
    }

    /**
     * With an empty subtitle, nothing is touched and the subtitle keeps the visibility set in the
     * layout's constraint sets.
     */
    private fun handleSubtitle(subtitle: String) {
        if (subtitle.isNotEmpty()) {
            with(motionLayout) {
                // Visibility is set in both constraint sets, not on the view, because MotionLayout
                // would otherwise reset it from the active set.
                getConstraintSet(R.id.start).setVisibility(subtitleView.id, View.VISIBLE)
                getConstraintSet(R.id.end).setVisibility(subtitleView.id, View.VISIBLE)
            }
            subtitleView.text = subtitle
        }
    }

    /**
     * Used when the exhibitor has no cover. The header takes the end colors and the cover is
     * removed from both states.
     */
    private fun handleNoCover() {
        // The order matters here. updateHeaderColorsForEndTransition only recolors while the flag
        // is still true, so the flag is turned off afterwards, which freezes those colors.
        updateHeaderColorsForEndTransition()
        isAllowUpdateToolbarColor = false

        val imageMargin = requireContext().getDimensionValueInPx(R.dimen.margin_large)
        motionLayout.run {

            // 3 is the top side of the constraint
            getConstraintSet(R.id.start).run {
                // The cover and the space below it are hidden in both states. The icon gets a
                // large margin on its top side instead.
                setVisibility(coverImageView.id, View.GONE)
                setVisibility(coverBottomSpace.id, View.GONE)
                setMargin(imageView.id, 3, imageMargin)
            }

            getConstraintSet(R.id.end).run {
                setVisibility(coverImageView.id, View.GONE)
                setVisibility(coverBottomSpace.id, View.GONE)
                setMargin(imageView.id, 3, imageMargin)
            }

        }
    }

   /**
    * A missing or empty label shows the icon-only play button. Otherwise the text button is shown
    * with the label. Both open the same full-screen player.
    */
   private fun setupVideoPlayButton(coverVideo: CoverVideo) {
        if (coverVideo.playButton.isNullOrEmpty()) {
            videoPlayButtonWithoutText.visibility = View.VISIBLE
            videoPlayButtonWithoutText.setOnClickListener {
                onVideoPlayButtonClick(coverVideo)
            }
        } else {
            videoPlayButton.run {
                visibility = View.VISIBLE
                text = coverVideo.playButton
                setOnClickListener { onVideoPlayButtonClick(coverVideo) }
            }
        }
    }

    private fun onVideoPlayButtonClick(coverVideo: CoverVideo) {
        val viewableMedias = listOf(CoverVideoViewable(coverVideo))
        // The gallery receives a one-item list holding the cover video, starting at index 0. The
        // cover is tagged with the exhibitor id and the source type "organization-profile".
        val params = FullScreenGalleryParams(
            viewableMedias,
            0,
            false,
            true,
            sourceId = presenter.exhibitor.id(),
            sourceType = "organization-profile"
        )
        startActivity(
            FullscreenOrientationControlActivity.intent(
                baseActivity,
                ContentSwitcherCompat.asFragment(params, FullScreenGalleryFragment::class.java)
            )
        )
    }

    /**
     * Opens the full-screen gallery on the tapped item, with all of the exhibitor's media
     * available to browse.
     */
    private fun onMediaClick(item: MediaItem) {
        Timber.d("Media Item ${item.id} was clicked")
        val media = presenter.exhibitor.media()
        // indexOf returns the position of the first equal item, or -1 when it is not found.
        // Example: tapping the third item gives 2.
        val indexOfCurrent = media.indexOf(item)
        // The media list is mapped in the same order as the list searched above, so the index
        // points at the same item in the viewable list.
        val viewableMedias = presenter.exhibitor.media()
            .map {
                when (it) {
                    is MediaImage -> MediaImageViewable(it)
                    is MediaVideo -> MediaVideoViewable(it)
                }
            }
        // Fails when the fragment has no exhibitor params
        requireExhibitorParams()
        val params = FullScreenGalleryParams(viewableMedias, indexOfCurrent, sourceId = presenter.exhibitor.id(), sourceType = "object")

        startActivity(
            FullscreenOrientationControlActivity.intent(
                baseActivity,
                ContentSwitcherCompat.asFragment(params, FullScreenGalleryFragment::class.java)
            )
        )
    }

    /**
     * Downloading is started only through the permission helper, which checks the permission
     * first.
     */
    private fun onDocumentClick(documentItem: DocumentItem) {
        filedDownloadPermissionHelper.requestPermission(requireContext(), documentItem.file)
    }

    /**
     * The presenter is told about the expansion in every case. The return value tells the caller
     * whether the description opened on its own screen, in which case it is true.
     */
    private fun onShowFullDescription(descriptionItem: DescriptionItem): Boolean {

        presenter.onDescriptionExpanded()

        if (descriptionItem.shouldOpenInNewWindow) {
            // The params are read before runCatching, so a missing params object throws instead of
            // being logged.
            val params = requireExhibitorParams()
            runCatching {
                SwitcherParams.create(ContentTypes.ORGANIZATION_DESCRIPTION, OrganizationDescriptionParams.create(params.exhibitor))
            }.onFailure {
                Timber.e(it, "Failed to get switcher params")
            }.getOrNull()?.apply {
                runCatching {
                    contentSwitcher().switchContent(this)
                }.onFailure {
                    Timber.e(it, "Failed to switch to [$this]")
                }
            }
        }
        return descriptionItem.shouldOpenInNewWindow
    }

    /**
     * Sets white icons on a transparent background. setupToolbar uses this for the first state,
     * and completing the transition back to the start state uses it too. It has no effect once the
     * flag is false.
     */
    private fun updateHeaderColorsForStartTransition() {
        if (isAllowUpdateToolbarColor) {
            toolbar.navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, requireContext().getColorCompat(R.color.white))
            MenuTint.colorIcons(toolbar, requireContext().getColorCompat(R.color.white))
            toolbar.setBackgroundColor(requireContext().getColorCompat(R.color.transparent))
        }
    }

    /**
     * Sets the foreground color for the icons and the appearance background color for the toolbar.
     * These are the colors shown once the header has collapsed, and handleNoCover keeps them as
     * the permanent state.
     */
    private fun updateHeaderColorsForEndTransition() {
        if (isAllowUpdateToolbarColor) {
            toolbar.navigationIcon = Utils.tintedDrawable(context, R.drawable.ic_arrow_back, colorsCursor.state.foreground())
            MenuTint.colorIcons(toolbar, colorsCursor.state.foreground())
            toolbar.setBackgroundColor(colorsCursor.state.background())
        }
    }

    /**
     * Maps each social type to the target string passed to reportContactAction. For example, PHONE
     * gives "contact-button-phone", and MORE, which is not listed, gives "".
     */
    private fun DetailsItem.SocialItem.Type.getKeenTargetTypeBySocialItemType() = when (this) {
        DetailsItem.SocialItem.Type.PHONE -> "contact-button-phone"
        DetailsItem.SocialItem.Type.WEBSITE -> "contact-button-website"
        DetailsItem.SocialItem.Type.EMAIL -> "contact-button-email"
        DetailsItem.SocialItem.Type.TWITTER -> "contact-button-twitter"
        DetailsItem.SocialItem.Type.INSTAGRAM -> "contact-button-instagram"
        DetailsItem.SocialItem.Type.LINKEDIN -> "contact-button-linkedin"
        DetailsItem.SocialItem.Type.FACEBOOK -> "contact-button-facebook"
        else -> ""
    }

    /**
     * Opens the permission explanation screen that the download helper asks for through
     * setOnExplainPermission.
     */
    private fun openPermissionPrompt(params: PermissionsParams) {
        runCatching {
            // The screen is opened with a request code, so its result reaches onActivityResult,
            // where verifyExplainResult matches it against the helper.
            SwitcherParams.create(
                ContentTypes.EXPLAIN_PERMISSIONS,
                params,
                requestCode = 8 * 1000
            )
        }.onFailure {
            Timber.e(it, "Failed to get switcher params")
        }.getOrNull()?.apply {
            runCatching {
                contentSwitcher().switchContent(this)
            }.onFailure {
                Timber.e(it, "Failed to switch to [$this]")
            }
        }
    }
}
