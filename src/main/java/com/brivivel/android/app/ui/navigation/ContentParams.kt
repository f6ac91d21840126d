package com.brivivel.android.app.ui.navigation

import android.os.Parcelable

/**
 * Arguments of a screen. The switcher puts them in the fragment's arguments under
 * [ContentParamsReader.KEY].
 */
interface ContentParams : Parcelable
