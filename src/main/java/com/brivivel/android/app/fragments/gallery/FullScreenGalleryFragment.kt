/*
 * Shows a full-screen, horizontally paged gallery of images and videos and reports each newly
 * settled item to KeenHelper. The items and options come from the FullScreenGalleryParams stored
 * under "content_params" in the fragment arguments. onCreate reads these params, fills the adapter
 * and sets up the overlay and playback handlers. onViewCreated then connects the pager, the snap
 * helper, the buttons and the LiveData observers. The overlay handler decides whether paging is
 * allowed and whether the overlay is visible, and the playback handler's muted flag drives the
 * mute icon.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.PagerSnapHelper

import javax.inject.Inject

import com.brivivel.android.app.R
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.media.CoverVideoViewable
import com.brivivel.android.app.model.media.MediaImageViewable
import com.brivivel.android.app.model.media.MediaVideoViewable
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.BrowserUtils
import com.brivivel.android.app.utils.binding.bindView

class FullScreenGalleryFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment {
    @Inject
    lateinit var keenHelper: KeenHelper

    private val closeButton: ImageView by bindView(R.id.close_button)

    private val muteButton: ImageView by bindView(R.id.mute_button)

    private val toolbarTitle: TextView by bindView(R.id.toolbar_title)

    private val pager: RecyclerView by bindView(R.id.pager)

    private lateinit var adapter: FullScreenGalleryAdapter

    /**
     * Created with the fragment so that onCreate can hand it to the adapter, and the adapter and
     * the fragment share its paging and visibility state.
     */
    private val overlayHandler = OverlayHandler()

    private val playbackConfigurationHandler = PlaybackConfigurationHandler()

    private lateinit var keenSourceId:String

    private lateinit var keenSourceType:String

    /**
     * NO_POSITION means nothing has been reported yet, so the first fully visible item will be
     * reported.
     */
    private var lastReportedPosition = RecyclerView.NO_POSITION

    override fun getLayoutResource(): Int = R.layout.fragment_gallery_fullscreen

    override fun hideSystemToolbar(): Boolean = true

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter gets onSendVideoKeenReport as a callback, so it can trigger video reports
        // that use this fragment's source id and type.
        adapter = FullScreenGalleryAdapter(overlayHandler, playbackConfigurationHandler, ::onSendVideoKeenReport)
                .apply {
                    openVideoInNativeAppCallback = {videoUrl ->
                        BrowserUtils.openBrowser(requireActivity(), -1, videoUrl)
                    }
                }

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as FullScreenGalleryParams

        keenSourceId = params.sourceId
        keenSourceType = params.sourceType

        adapter.swap(params.items, true)

        // These settings are read after the adapter is filled but before any view exists.
        overlayHandler.showMediaTitle = (this.params as FullScreenGalleryParams).showMediaTitle
        playbackConfigurationHandler.autoplay = (this.params as FullScreenGalleryParams).autoplay
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is created in onCreate and outlives the view, so it is torn down here each
        // time the view is destroyed.
        adapter.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(pager) {
            layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {
                // Scrolling is refused only when the LiveData holds false; a value that has never
                // been set (null) still allows paging.
                override fun canScrollHorizontally(): Boolean =
                        super.canScrollHorizontally() && overlayHandler.allowPageScrollLiveData.value != false
            }
            adapter = this@FullScreenGalleryFragment.adapter
        }

        // Makes each scroll settle on a single page, which gives
        // findFirstCompletelyVisibleItemPosition a full item to return once scrolling stops.
        PagerSnapHelper().attachToRecyclerView(pager)

        closeButton.setOnClickListener {
            closeFragment()
        }

        muteButton.setOnClickListener {
            playbackConfigurationHandler.muted = !playbackConfigurationHandler.muted
        }

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as FullScreenGalleryParams

        pager.scrollToPosition(params.startIndex)
        // Cleared so that the item at startIndex is reported the first time it is detected as
        // fully visible.
        lastReportedPosition = RecyclerView.NO_POSITION

        // Posted so it runs after layout; before that no item is completely visible, and
        // updateToolbar would return without doing anything.
        pager.post {
            updateToolbar(overlayHandler.overlayVisible)
        }

        // While scrolling is not allowed, the pager stops intercepting the current gesture, and its
        // layout manager (above) refuses horizontal scrolls, so a new swipe does not change pages.
        overlayHandler.allowPageScrollLiveData.observe(viewLifecycleOwner, Observer {
            pager.requestDisallowInterceptTouchEvent(!it)
        })

        overlayHandler.overlayVisibleLiveData.observe(viewLifecycleOwner, Observer { visible ->
            updateToolbar(visible)
        })

        playbackConfigurationHandler.mutedLiveData.observe(viewLifecycleOwner, Observer { muted ->
            muteButton.setImageResource(if (muted) {
                // When muted is true the sound-off icon is shown.
                R.drawable.ic_sound_off_new
            } else {
                R.drawable.ic_sound_on_new
            })
        })

        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //It's handle scrolling viewable items
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll movement brings the overlay back and shows the toolbar controls.
                overlayHandler.show()
                updateToolbar(true)
                handleItemSelected()
            }
        })
    }

    private fun handleItemSelected() {
        val mLayoutManager = pager.layoutManager as LinearLayoutManager
        val position = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        // Returns while the pager is between pages or still on the item already reported. This way
        // one settled page produces one report per visit.
        if (position==RecyclerView.NO_POSITION || position == lastReportedPosition){
            return
        }
        // Every adapter item is expected to be a GalleryViewable. Items that are neither images
        // nor GalleryViewableVideo reach the else branch and throw.
        val currentVisibleItem = adapter.items[position] as GalleryViewable
        when (currentVisibleItem){
            is MediaImageViewable ->{
                //image currently visible
                keenHelper.reportObjectDetails(currentVisibleItem.image.type,
                    currentVisibleItem.image.id, keenSourceId, keenSourceType)
            }
            is GalleryViewableVideo -> {
                //video currently visible
                val viewHolderForAdapterPosition = pager.findViewHolderForAdapterPosition(position)
                // If no video holder is bound yet, the method returns before lastReportedPosition
                // is set, so a later scroll tries again.
                val videoHolder = viewHolderForAdapterPosition as? FullScreenGalleryAdapter.GalleryVideoViewHolder ?: return
                videoHolder.onNeedSendKeenReport()
            }
            else -> throw UnsupportedOperationException("Unknown full visible viewable of class ${adapter.items[position].javaClass.name}")
        }
        lastReportedPosition = position
    }

    private fun onSendVideoKeenReport(video:GalleryViewableVideo){
        // Only these two video types are reported; any other GalleryViewableVideo passes through
        // without a report.
        when (video) {
            is MediaVideoViewable -> {
                keenHelper.reportObjectDetails(video.video.type, video.video.videoId,
                    keenSourceId, keenSourceType)
            }
            is CoverVideoViewable -> {
                keenHelper.reportObjectDetails(video.video.type, video.video.videoId,
                    keenSourceId, keenSourceType)
            }
        }
    }

    /**
     * Returns early when no item is completely visible, which leaves all visibilities unchanged.
     * Example: position 2 of 5 items gives the title "3/5".
     */
    private fun updateToolbar(show: Boolean) {
        val mLayoutManager = pager.layoutManager as LinearLayoutManager
        val position = mLayoutManager.findFirstCompletelyVisibleItemPosition()

        if (position==RecyclerView.NO_POSITION){
            return
        }

        closeButton.visibility = if (show) View.VISIBLE else View.GONE

        val args = arguments ?: throw IllegalStateException("Fragment arguments is empty")
        val params = (args.getParcelable<ContentParams>("content_params")
                ?: throw IllegalStateException("Parameters not found")) as FullScreenGalleryParams
        // With a single item, the counter is shown only if showViewableIndexForOneItem is set.
        toolbarTitle.visibility = if (show && (params.items.size > 1 || params.showViewableIndexForOneItem)) View.VISIBLE else View.GONE

        toolbarTitle.text = "${position + 1}/${params.items.size}"

        // The mute button appears only when the overlay is shown and the current item is a video.
        muteButton.visibility = if (show && params.items[position] is GalleryViewableVideo) View.VISIBLE else View.GONE
    }
}
