/*
 * Binds each product row's title, description and action button from BaseListAdapter's items. Taps
 * go two ways: a tap on the row passes the whole list item to itemClickListener, and a tap on the
 * button passes only the product to productActionClickListener. Each listener is read when the tap
 * happens, so a null one makes that tap do nothing.
 */
package com.brivivel.android.app.adapters.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseListAdapter
import com.brivivel.android.app.model.features.items.Product

/**
 * Products with title, description and their action button (when they have a link).
 */
class ProductsAdapter : BaseListAdapter<ProductListItem, ProductsAdapter.Holder>() {

    var itemClickListener: ((ProductListItem) -> Unit)? = null
    var productActionClickListener: ((Product) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.product_title)
        val description: TextView = view.findViewById(R.id.product_description)
        val action: Button = view.findViewById(R.id.product_action_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.product.title
        holder.description.text = item.product.description
        // The button shows only when showButton is true and buttonLink is not empty. For example,
        // showButton true with an empty link stays hidden. The label is set in either case.
        holder.action.visibility = if (!item.product.showButton || item.product.buttonLink.isEmpty()) View.GONE else View.VISIBLE
        holder.action.text = item.product.buttonLabel
        holder.action.setOnClickListener { productActionClickListener?.invoke(item.product) }
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
    }
}
