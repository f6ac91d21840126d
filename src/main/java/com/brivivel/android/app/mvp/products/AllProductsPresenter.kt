/*
 * Loads the products for the feature and organization given to setFeatureInfo and reloads them on
 * demand. Each load wraps the products as list items on an I/O thread and hands them to the view
 * on the main thread, with the reloading flag on for its whole span. Opening a product passes the
 * same three ids along to the view.
 */
package com.brivivel.android.app.mvp.products

import com.brivivel.android.app.adapters.products.ProductListItem
import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.mvp.BasePresenter
import com.brivivel.android.app.providers.datasets.ProductsProvider
import com.brivivel.android.app.ui.navigation.params.ProductParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The products of one organization: loads them, reloads on demand and opens a product or its link.
 */
class AllProductsPresenter(private val productsProvider: ProductsProvider) : BasePresenter<AllProductsPresenter.View>() {

    interface View {
        fun onProductsUpdated(products: List<ProductListItem>)
        fun onReloading(reloading: Boolean)
        fun onOpenProduct(productParams: ProductParams)
        fun onOpenProductActionUrl(url: String)
    }

    private lateinit var featureId: String
    private lateinit var organizationType: String
    private lateinit var organizationId: String
    private var cs: CompositeDisposable? = null

    fun setFeatureInfo(featureId: String, organizationType: String, organizationId: String) {
        this.featureId = featureId
        this.organizationType = organizationType
        this.organizationId = organizationId
    }

    override fun attach(view: View?, cs: CompositeDisposable) {
        this.cs = cs
        // attach starts the first load, which reads the lateinit ids, so setFeatureInfo must be
        // called before attach or it throws.
        load()
    }

    fun reload() = load()

    private fun load() {
        // With no bin from attach, load returns at once, and so does reload.
        val cs = cs ?: return
        view?.onReloading(true)
        // doFinally clears the reloading flag on success, failure and disposal alike; a failure is
        // logged and the view gets no list.
        cs.add(productsProvider.products(featureId, organizationType, organizationId)
                .map { list -> list.map { ProductListItem(it) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view?.onReloading(false) }
                .subscribe({ view?.onProductsUpdated(it) }, { Timber.e(it, "Failed to load products") }))
    }

    fun openProduct(product: Product) {
        view?.onOpenProduct(ProductParams(product, featureId, organizationType, organizationId))
    }

    fun openProductActionUrl(product: Product) {
        // An empty link opens nothing.
        product.buttonLink.takeIf { it.isNotEmpty() }?.let { view?.onOpenProductActionUrl(it) }
    }
}
