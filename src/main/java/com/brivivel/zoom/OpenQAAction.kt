/*
 * Parcelable action that opens the SDK Q&A screen over the given activity, sliding it in from the
 * bottom. No state is kept: writeToParcel stores one int, and CREATOR reads it back unused and
 * returns a new instance.
 */
package com.brivivel.zoom

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import us.zoom.sdk.ZoomSDK

class OpenQAAction : ZoomAction() {

    override fun perform(activity: Activity) {
        val uiController = ZoomSDK.c().b()
        uiController.showZoomQAUI(activity, -1)
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenQAAction> = object : Parcelable.Creator<OpenQAAction> {
            override fun createFromParcel(parcel: Parcel): OpenQAAction {
                // Consumes the int written by writeToParcel so the parcel's read position stays
                // aligned.
                parcel.readInt()
                return OpenQAAction()
            }

            override fun newArray(size: Int): Array<OpenQAAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
