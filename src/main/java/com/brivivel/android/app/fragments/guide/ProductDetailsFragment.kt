/*
 * Shows one product as a paged media strip with a dot indicator, a title, an HTML description and
 * a bottom bar with price and action button. onViewCreated first styles the toolbar and registers
 * the MotionLayout listeners, then reads ProductParams from the arguments and fills the header,
 * description and bottom bar. A collapsing MotionLayout transition is turned on or off from
 * measured heights after each layout. While it runs, the toolbar's opacity and title colour follow
 * where the toolbar sits relative to the title view. Tapping a media page opens a fullscreen
 * gallery in a separate activity.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.brivivel.android.app.R
import com.brivivel.android.app.activities.FullscreenOrientationControlActivity
import com.brivivel.android.app.adapters.base.swap
import com.brivivel.android.app.analytics.keen.KeenHelper
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryFragment
import com.brivivel.android.app.fragments.gallery.FullScreenGalleryParams
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.model.media.MediaImage
import com.brivivel.android.app.model.media.MediaImageViewable
import com.brivivel.android.app.model.media.MediaItem
import com.brivivel.android.app.model.media.MediaVideo
import com.brivivel.android.app.model.media.MediaVideoViewable
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.ProductParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.BrowserUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.html.HtmlText
import com.brivivel.android.app.widget.FrameWebView
import com.brivivel.android.app.widget.ProductActionButton
import com.brivivel.android.app.widget.RecyclerViewDotsIndicator
import com.zensarix.reductor.Cursor

import androidx.recyclerview.widget.PagerSnapHelper

import javax.inject.Inject

import kotlin.math.max

class ProductDetailsFragment : BaseAppFragmentKt(), AppStageInjectable, ParametrizedFragment {

    /**
     * Colours are read from the cursor's state each time they are needed, when the toolbar is
     * styled, the browser is opened and the toolbar title colour is restored.
     */
    @Inject lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject lateinit var keenHelper: KeenHelper

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val motionLayout: MotionLayout by bindView(R.id.motion_layout)
    private val productMediaPager: RecyclerView by bindView(R.id.product_media_pager)
    private val productMediaPagerIndicator: RecyclerViewDotsIndicator by bindView(R.id.product_media_pager_dots_indicator)
    private val titleTextView: TextView by bindView(R.id.title_text_view)
    private val descriptionView: FrameWebView by bindView(R.id.description_view)
    private val bottomBar: View by bindView(R.id.bottom_bar)
    private val productActionButton: ProductActionButton by bindView(R.id.product_action_button)
    /**
     * Created once per fragment instance; updateHeader gives it the filtered media list and the
     * click callback, then attaches it to the pager.
     */
    private val productMediaAdapter = ProductMediaAdapter()

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }

    override fun getLayoutResource(): Int =
        R.layout.fragment_product_details

    override fun hideSystemToolbar(): Boolean =
        true

    override fun getScreenName(): String =
        "feature-item-product"

    /**
     * Each tap first reports an analytics event tagged "product-cta" with the product id, then
     * opens buttonLink in a browser using the current background colour.
     */
    private fun initProductActionButtonClick(params: ProductParams) {
        productActionButton.setActionOnClickListener {
            keenHelper.reportObjectDetailsItemClick(
                params.featureId,
                params.organizationType,
                params.organizationId,
                "product-cta",
                params.product.id
            )

            BrowserUtils.openBrowser(
                requireActivity(),
                colorsCursor.getState().background(),
                params.product.buttonLink
            )
        }
    }

    /**
     * Reads the arguments again, as onViewCreated does, and throws IllegalStateException if they
     * or the "content_params" entry are absent. The gallery receives the full product.media list,
     * not the filtered list shown in the pager, so the start index comes from the full list.
     * Example: for media [A without a hi-res thumbnail, B, C], the pager shows B and C, and
     * tapping C passes index 2.
     */
    private fun onMediaItemClicked(item: MediaItem) {
        val params = ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
            .getParcelable<ContentParams>("content_params")
            ?: throw IllegalStateException("Parameters not found")) as ProductParams

        startActivity(FullscreenOrientationControlActivity.intent(baseActivity, ContentSwitcherCompat.asFragment(
            FullScreenGalleryParams(
                params.product.media.map {
                    // This when has no else branch, so as an expression it compiles only if
                    // MediaImage and MediaVideo cover every MediaItem subtype.
                    when (it) {
                        is MediaImage -> {
                            MediaImageViewable(it)
                        }
                        is MediaVideo -> {
                            MediaVideoViewable(it)
                        }
                    }
                },
                params.product.media.indexOf(item),
                sourceId = params.product.id,
                sourceType = "object"
            ), FullScreenGalleryFragment::class.java)))
    }

    /**
     * Tints the back arrow with the foreground colour and uses the background and text colours;
     * the back arrow closes the fragment.
     */
    private fun setupToolbar() {
        toolbar.apply {
            navigationIcon = Utils.tintedDrawable(
                this@ProductDetailsFragment.context,
                R.drawable.ic_arrow_back,
                colorsCursor.state.foreground()
            )
            setBackgroundColor(colorsCursor.state.background())
            setTitleTextColor(colorsCursor.state.text())
            setNavigationOnClickListener { closeFragment() }
        }
    }

    /**
     * Each of the three listeners uses one callback, so together they refresh the toolbar at
     * transition start, on every progress change and on completion.
     */
    private fun setupMotionLayoutListeners() {
        motionLayout.addTransitionListener(object: MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                updateToolbarTransparency()
            }
        })

        motionLayout.addTransitionListener(object: MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                updateToolbarTransparency()
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}
        })

        motionLayout.addTransitionListener(object: MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                updateToolbarTransparency()
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {}
        })

        // Posting defers the first refresh until after layout, so the toolbar and title bounds
        // compared in updateToolbarTransparency are set.
        motionLayout.post {
            updateToolbarTransparency()
        }

        // The media area counts as the taller of the pager and the toolbar. Example: a 1000 px
        // layout, 400 px pager and 56 px toolbar leave 600 px. Text of 700 px gives true and
        // enables the transition; text of 500 px gives false and disables it.
        motionLayout.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            val mediaViewerSize = max(
                productMediaPager.measuredHeight,
                toolbar.measuredHeight
            )

            val textViewContentSize = (descriptionView.measuredHeight +
                titleTextView.measuredHeight)

            val isContentWithoutMediaFits = textViewContentSize > (bottom - top - mediaViewerSize)

            // The collapsing transition is switched off when the text content fits without it
            motionLayout.getTransition(R.id.main_transition).isEnabled = isContentWithoutMediaFits
        }
    }

    /**
     * The toolbar stays fully transparent while its bottom edge is above the title's top minus the
     * title's top margin. Example: title top 300 and margin 16 give a line at 284, so a toolbar
     * bottom of 56 means alpha 0. It becomes opaque once it reaches that line.
     */
    private fun updateToolbarTransparency() {
        if (toolbar.bottom < titleTextView.top - ((titleTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)) {
            toolbar.alpha = 0F
        } else {
            toolbar.alpha = 1F
        }

        // The toolbar title is drawn in a transparent colour while the toolbar's top is above that
        // same line and its bottom is above the title's bottom. Otherwise it uses the theme text
        // colour, so the text appears once the large title has scrolled under the toolbar.
        if (toolbar.top < titleTextView.top -
            ((titleTextView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) &&
            toolbar.bottom < titleTextView.bottom
        ) {
            toolbar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.transparent))
        } else {
            toolbar.setTitleTextColor(colorsCursor.state.text())
        }
    }

    private fun updateHeader(product: Product) {
        toolbar.title = product.title
        titleTextView.text = product.title

        // Items with a null or empty hi-res thumbnail URL are dropped before paging.
        val mediaItems = product.media
            .filterNot { it.thumbnailHiResUrl().isNullOrEmpty() }

        // The pager snap helper stops each swipe on a single item, and the dot indicator tracks
        // pages through this same helper.
        val mediaSnapHelper: SnapHelper = PagerSnapHelper().apply {
            attachToRecyclerView(productMediaPager)
        }
        productMediaPager.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        productMediaAdapter.apply {
            itemClickListener = this@ProductDetailsFragment::onMediaItemClicked
            swap(mediaItems)
        }
        productMediaPager.adapter = productMediaAdapter
        productMediaPagerIndicator.attachToSnapHelper(mediaSnapHelper,
            productMediaPager, productMediaAdapter)
        // Dots appear only when there are two or more pages.
        productMediaPagerIndicator.isVisible = mediaItems.size > 1

        // With no usable media, the pager is hidden as well, so the empty strip takes no space.
        if (mediaItems.isEmpty()) {
            productMediaPager.isVisible = false
            productMediaPagerIndicator.isVisible = false
        }
    }

    /**
     * The button label is empty unless showButton is set and both the label and the link are
     * non-empty. Example: showButton true, label "Buy" and an empty link give "".
     */
    private fun updateBottomBar(product: Product) {
        val label =
            if (product.showButton &&
                product.buttonLabel.isNotEmpty() &&
                product.buttonLink.isNotEmpty()) {
                product.buttonLabel
            } else {
                ""
            }

        productActionButton.show(label, product.price)

        // The bar is hidden only when there is neither a label nor a price.
        bottomBar.isVisible = !(label.isEmpty() && product.price.isEmpty())
    }

    /**
     * Listeners and toolbar styling are set up before content is bound. Missing arguments throw
     * IllegalStateException here, before anything is displayed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupMotionLayoutListeners()

        val params =
            ((arguments ?: throw IllegalStateException("Fragment arguments is empty"))
            .getParcelable<ContentParams>("content_params")
            ?: throw IllegalStateException("Parameters not found")) as ProductParams

        updateHeader(params.product)

        // Leading and trailing spaces are trimmed from the description HTML before the web view
        // loads it.
        descriptionView.loadHtml(
            HtmlText(params.product.description)
                .trimmingLeadingAndTrailingSpaces()
                .htmlString
        )

        updateBottomBar(params.product)
        initProductActionButtonClick(params)
    }
}
