package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/**
 * A product's price and its call-to-action button; each shows only when it has a text.
 */
class ProductActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val priceView: TextView = TextView(context)
    val actionButton: MaterialButton = MaterialButton(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(priceView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(actionButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows [label] on the button and [price] beside it; an empty one hides its view.
     */
    fun show(label: String, price: String) {
        actionButton.text = label
        actionButton.visibility = if (label.isEmpty()) View.GONE else View.VISIBLE
        priceView.text = price
        priceView.visibility = if (price.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    fun setActionOnClickListener(listener: View.OnClickListener) {
        actionButton.setOnClickListener(listener)
    }
}
