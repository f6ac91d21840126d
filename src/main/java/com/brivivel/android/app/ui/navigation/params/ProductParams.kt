package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.model.features.items.Product
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductParams(val product: Product) : ContentParams
