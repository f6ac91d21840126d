package com.brivivel.zoom

import android.app.Activity
import android.os.Parcelable

/**
 * Parcelable so an action can travel in a Bundle and run later.
 */
abstract class ZoomAction : Parcelable {

    /**
     * Perform some action on the SDK
     */
    abstract fun perform(activity: Activity)
}
