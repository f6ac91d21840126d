/*
 * Shows a photo gallery feature as a four-column grid and opens the fullscreen gallery when a
 * photo is tapped. The grid, its spacing decoration and the empty-view observer are set up once in
 * onViewCreated. updateView, called with each feature, replaces the adapter data and the click
 * listener. Search is turned off for this screen.
 */
package com.brivivel.android.app.fragments.event

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.gallery.PhotosGridAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.FullscreenPhotoGalleryParams
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenGridItemsDecoration
import javax.inject.Inject

class PhotoGalleryFragment : AbstractFeatureFragment<PhotoGalleryFeature>() {

    @Inject lateinit var keenHelper: KeenHelper

    private val photoGrid by bindView<RecyclerView>(R.id.recycler_view)
    /**
     * This is lazy because resources can be read only once the fragment is attached. The first
     * read happens in onViewCreated.
     */
    private val cellMargin by lazy { resources.getDimensionPixelSize(R.dimen.photo_grid_between_cell_space) }
    private val adapter by lazy { PhotosGridAdapter() }

    override fun getLayoutResource(): Int = R.layout.fragment_gallery

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun needSearch(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchType(AbstractSearchableFragment.SearchType.NONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is registered on the adapter before it is set on the grid, so every later
        // setData call from updateView reaches the base class's observer.
        adapter.registerAdapterDataObserver(getEmptyViewObserver(adapter))
        photoGrid.addItemDecoration(BetweenGridItemsDecoration(cellMargin))
        photoGrid.layoutManager = GridLayoutManager(context, 4)
        photoGrid.adapter = adapter
    }

    override fun updateView(feature: PhotoGalleryFeature, config: AppStageConfig) {
        adapter.setData(feature.getItems())

        val featureId = feature.id()

        // The listener is replaced on each update so it captures the current featureId and
        // feature. A tap is logged as an object-details report, and then the fullscreen gallery
        // opens at the tapped position.
        adapter.setOnItemClickListener { photos, photo, pos ->
            keenHelper.reportObjectDetails(featureId, photo.type(), photo.id(), featureId, "feature")
            contentSwitcher().switchContent(
                    ContentTypes.FULLSCREEN_PHOTO_GALLERY,
                    FullscreenPhotoGalleryParams.create(pos, feature)
            )
        }
    }
}
