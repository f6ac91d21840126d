/*
 * Shows a video gallery feature as a list and opens a tapped video through IntentUtils. The
 * fragment itself is the adapter's click listener, registered once in onCreate. updateView only
 * replaces the list data for each new feature. Search is turned off for this screen.
 */
package com.brivivel.android.app.fragments.event

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.OnItemClickListener
import com.brivivel.android.app.adapters.gallery.VideoListAdapter
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment
import com.brivivel.android.app.fragments.base.AbstractSearchableFragment
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.items.VideoGalleryFeature
import com.brivivel.android.app.model.media.Video
import com.brivivel.android.app.utils.IntentUtils
import com.brivivel.android.app.utils.binding.bindView
import javax.inject.Inject

class VideoGalleryFragment : AbstractFeatureFragment<VideoGalleryFeature>(), OnItemClickListener<Video> {

    @Inject lateinit var keenHelper: KeenHelper

    private val videoList by bindView<RecyclerView>(R.id.recycler_view)
    private val adapter by lazy { VideoListAdapter() }

    override fun getLayoutResource(): Int = R.layout.fragment_gallery

    override fun injectMembers(component: AppStageComponent) = component.inject(this)

    override fun needSearch(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchType(AbstractSearchableFragment.SearchType.NONE)
        // The listener is set in onCreate rather than in updateView because it is this fragment
        // and does not depend on the feature. The lazy adapter is created here on first access.
        adapter.setOnItemClickListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.registerAdapterDataObserver(getEmptyViewObserver(adapter))
        videoList.adapter = adapter
    }

    override fun updateView(feature: VideoGalleryFeature, config: AppStageConfig) {
        adapter.setData(feature.getItems())
    }

    override fun onItemClick(video: Video) {
        // Logs the tap with the video's type and id, passing featureId for both feature arguments,
        // and then opens the video's viewable URL.
        keenHelper.reportObjectDetails(featureId, video.type, video.id, featureId, "feature")
        IntentUtils.openVideo(context, video.viewableUrl())
    }
}
