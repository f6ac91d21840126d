/*
 * Shows a product list in a swipe-to-refresh RecyclerView under a toolbar coloured from the
 * injected appearance settings. The presenter is attached only while the fragment is started. It
 * reports back through the View callbacks: new list items go to the adapter, the refresh spinner
 * is cleared, product params become a content switch, and action URLs open in a browser.
 * onViewCreated uses the injected colorsCursor and presenter, so injectMembers must have run
 * before it. It also hands the feature info from the fragment arguments to the presenter.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivivel.android.app.ui.navigation.ContentParamsReader

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.products.ProductListItem
import com.brivivel.android.app.adapters.products.ProductsAdapter
import com.brivivel.android.app.dagger.components.AppStageComponent
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.mvp.products.AllProductsPresenter
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.ui.navigation.params.AllProductsParams
import com.brivivel.android.app.ui.navigation.params.ProductParams
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.BrowserUtils
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.widget.decorators.BetweenItemsDecoration
import com.zensarix.reductor.Cursor

import timber.log.Timber as Logger

import javax.inject.Inject

class AllProductsFragment : BaseAppFragmentKt(), ParametrizedFragment, AllProductsPresenter.View, AppStageInjectable {
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)
    private val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipe_layout)
    private val productsAdapter = ProductsAdapter()

    @Inject
    lateinit var colorsCursor: Cursor<AppearanceSettings.Colors>
    @Inject
    lateinit var presenter: AllProductsPresenter


    /**
     * A swipe asks the presenter to reload, and the adapter's two click hooks are routed to the
     * presenter. Item clicks pass only the wrapped product to openProduct.
     */
    private fun setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        recyclerView.run {
            adapter = productsAdapter.apply {
                productActionClickListener = presenter::openProductActionUrl
                itemClickListener = ::onItemClicked
            }
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BetweenItemsDecoration(context.resources.getDimensionPixelSize(R.dimen.margin_small)))
        }
    }

    private fun setupToolbar() {
        // Colours are read once from the cursor's current state, so later changes to them are not
        // applied to this toolbar.
        colorsCursor.state.run {
            toolbar.setTitle(R.string.products)
            toolbar.setBackgroundColor(background())
            toolbar.setTitleTextColor(text())
            toolbar.navigationIcon = Utils.tintedDrawable(toolbar.context, R.drawable.ic_arrow_back, foreground())
            toolbar.setNavigationOnClickListener { closeFragment() }
        }
    }

    private fun onItemClicked(item: ProductListItem) {
        presenter.openProduct(item.product)
    }

    override fun getScreenName() = "feature-products"

    override fun getLayoutResource() = R.layout.fragment_all_products

    override fun getParams() = ContentParamsReader.read(this)

    override fun startInModalMode() = true

    override fun hideSystemToolbar() = true

    override fun onOpenProduct(productParams: ProductParams) {
        // Building the params and switching content are guarded separately. If building fails, the
        // error is logged and no switch is attempted. If switching fails, it is only logged, so
        // neither exception reaches the caller.
        runCatching { SwitcherParams.create(ContentTypes.PRODUCT, productParams) }
                .onFailure { Logger.e(it, "Failed to get switcher params") }
                .getOrNull()
                ?.let { params ->
                    runCatching { contentSwitcher().switchContent(params) }
                            .onFailure { Logger.e(it, "Failed to switch to [$params]") }
                }
    }

    override fun onOpenProductActionUrl(url: String) {
        // The browser is styled with the same background colour as the toolbar.
        BrowserUtils.openBrowser(requireActivity(), colorsCursor.state.background(), url)
    }

    override fun onReloading(reloading: Boolean) {
        // SwipeRefreshLayout shows its own spinner when the user swipes, so only the end of a
        // reload needs handling here. A true value is ignored.
        if (!reloading) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onProductsUpdated(products: List<ProductListItem>) {
        productsAdapter.swap(products, true)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        // The view is detached before the base class stops, mirroring the attach that follows
        // super.onStart.
        presenter.detachView()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupRecyclerView()

        // Null arguments or a missing "content_params" entry throws IllegalStateException. Params
        // of another ContentParams type fail the cast below with a ClassCastException.
        arguments?.let { args ->
            val params = args.getParcelable<ContentParams>("content_params")
                    ?: throw IllegalStateException("Parameters not found")
            params as AllProductsParams
            // featureId, organizationType and organizationId are passed as given, without any
            // checks.
            presenter.setFeatureInfo(params.featureId, params.organizationType, params.organizationId);
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }

    override fun injectMembers(component: AppStageComponent) {
        component.inject(this)
    }
}
