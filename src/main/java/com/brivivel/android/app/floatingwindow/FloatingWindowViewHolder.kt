/*
 * Looks up the four child views of the floating window's card once, by id, so window code can
 * reach them as fields.
 */
package com.brivivel.android.app.floatingwindow

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brivivel.android.app.R
import com.brivivel.android.app.widget.ToggleImageButton

/**
 * The floating window's frame: title, close and expand buttons, and the content's place.
 */
class FloatingWindowViewHolder(val root: CardView) {
    val titleText: TextView = root.findViewById(R.id.floating_window_title)
    val closeButton: View = root.findViewById(R.id.floating_window_close)
    /**
     * The lookup must find a ToggleImageButton under this id, so the layout must use that type.
     */
    val expandButton: ToggleImageButton = root.findViewById(R.id.floating_window_expand)
    val contentFrame: ViewGroup = root.findViewById(R.id.floating_window_content)
}
