package com.brivivel.android.app.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The app's button (a Material button in the app's style).
 */
open class BrivivelButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        MaterialButton(context, attrs)
