/*
 * One ProductsAdapter row; two rows are equal when their products are equal.
 */
package com.brivivel.android.app.adapters.products

import com.brivivel.android.app.model.features.items.Product

data class ProductListItem(val product: Product)
