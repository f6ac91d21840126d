package ui.text.style

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/** Gives the text view the text appearance [style]. */
fun TextView.applyTextStyle(@StyleRes style: Int) {
    TextViewCompat.setTextAppearance(this, style)
}
