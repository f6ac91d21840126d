/*
 * Shows a feature's images and videos in a three-column grid and opens a tapped item in a
 * full-screen gallery activity. onViewCreated styles the toolbar from the injected colour state,
 * sets up the grid, and gives the presenter the feature and organization ids from the fragment
 * arguments. Between onStart and onStop the presenter is attached and pushes item lists through
 * onMediaUpdated. A tap turns the presenter's media list into viewable wrappers and starts the
 * gallery at the tapped item's position, with the organization id as the source.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.adapters.media.MediaAdapter
import com.brivivel.android.app.adapters.media.MediaAdapterListItem
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryParams
import com.brivivel.android.app.model.media.MediaImage
import com.brivivel.android.app.model.media.MediaImageViewable
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.model.media.MediaVideo
import com.brivivel.android.app.model.media.MediaVideoViewable
import com.brivivel.android.app.mvp.sponsors.AllMediaPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.AllMediaParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenGridItemsDecoration
import com.zensarix.reductor.Cursor

import javax.inject.Inject

import timber.log.Timber

class AllMediaFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment, AllMediaPresenter.View {

    @Inject lateinit var presenter: AllMediaPresenter
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)

    private val mediaAdapter = MediaAdapter(true)

    override fun getLayoutResource(): Int = R.layout.fragment_all_media

    override fun getParams(): com.brivivel.android.app.ui.navigation.ContentParams {
        return ContentParamsReader.read(this)
    }

    override fun hideSystemToolbar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()

        // Throws if the arguments Bundle or its content_params entry is missing, and fails the
        // cast if the entry is not AllMediaParams.
        val params = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as AllMediaParams
        } ?: throw IllegalStateException("Fragment arguments is empty")

        // Set before onStart attaches the view, so loading is tied to this feature before any
        // update arrives.
        presenter.setFeatureInfo(params.featureId, params.organizationId)
    }

    private fun setupToolbar() {
        val colors = colorsCursor.state

        toolbar.apply {
            setTitle(R.string.media)
            setBackgroundColor(colors.background())
            setTitleTextColor(colors.text())
            navigationIcon = Utils.tintedDrawable(
                    context, R.drawable.ic_arrow_back, colors.foreground()
            )
            setNavigationOnClickListener { closeFragment() }
        }
    }

    private fun setupRecyclerView() {
        recyclerView.apply {
            adapter = mediaAdapter
                    .apply {
                        mediaListener = this@AllMediaFragment::onMediaClick
                    }
            // Each item takes one of the TOTAL_SPAN_COUNT spans, because no span size lookup is
            // set here.
            layoutManager = GridLayoutManager(context, TOTAL_SPAN_COUNT)
            // The gap between grid cells is the margin_extra_tiny dimension converted to pixels.
            addItemDecoration(
                    BetweenGridItemsDecoration(resources.getDimensionPixelSize(
                            R.dimen.margin_extra_tiny))
            )
        }
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // Detached before super.onStop, so updates stop reaching the view once it is stopped.
        presenter.detachView()
        super.onStop()
    }

    override fun onMediaUpdated(media: List<MediaAdapterListItem>) {
        mediaAdapter.swap(media)
    }

    /**
     * Reload state is ignored because this screen has no refresh indicator to update.
     */
    override fun onReloading(reloading: Boolean) {}

    internal fun onMediaClick(mediaItem: MediaItem) {
        Timber.d("Media Item ${mediaItem.id} was clicked")
        // indexOf compares with equals, so this is the position of the first equal item, and -1 if
        // the clicked item is no longer in presenter.media.
        val startIndex = presenter.media.indexOf(mediaItem)
        // For example, media [image A, video B, image C] with C tapped gives startIndex 2 and list
        // [MediaImageViewable(A), MediaVideoViewable(B), MediaImageViewable(C)], so the indices
        // line up one to one. The when needs no else branch because the compiler treats MediaImage
        // and MediaVideo as covering every MediaItem.
        val list = presenter.media
                .map {
                    when (it) {
                        is MediaImage -> MediaImageViewable(it)
                        is MediaVideo -> MediaVideoViewable(it)
                    }
                }

        val baseActivity = baseActivity
        // The arguments are read again here with the same checks as in onViewCreated, because this
        // fragment keeps no copy of the params.
        val params = arguments?.let {
            (it.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")) as AllMediaParams
        } ?: throw IllegalStateException("Fragment arguments is empty")

        // The gallery fragment is wrapped by ContentSwitcherCompat.asFragment and hosted in
        // FullscreenOrientationControlActivity. Its sourceId is the organization id and its
        // sourceType is the fixed string object.
        startActivity(
                FullscreenOrientationControlActivity.intent(
                        baseActivity,
                        ContentSwitcherCompat.asFragment(
                                FullScreenGalleryParams(
                                        list,
                                        startIndex,
                                        sourceId = params.organizationId,
                                        sourceType = "object"
                                ),
                                FullScreenGalleryFragment::class.java
                        )
                )
        )
    }

    companion object {
        /**
         * Number of grid columns passed to GridLayoutManager.
         */
        private const val TOTAL_SPAN_COUNT = 3
    }
}
