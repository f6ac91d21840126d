/*
 * Parcelable action that opens the SDK chat screen over the given activity, sliding it in from the
 * bottom. It holds no state: writeToParcel stores one int that CREATOR reads and discards before
 * building a new instance.
 */
package com.brivivel.zoom

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import us.zoom.sdk.ZoomSDK

class OpenChatAction : ZoomAction() {

    override fun perform(activity: Activity) {
        val uiController = ZoomSDK.c().b()
        uiController.showZoomChatUI(activity, -1)
        // An exit animation of 0 gives the current activity no exit animation.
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
        val CREATOR: Parcelable.Creator<OpenChatAction> =
            object : Parcelable.Creator<OpenChatAction> {
                override fun createFromParcel(parcel: Parcel): OpenChatAction {
                    parcel.readInt()
                    return OpenChatAction()
                }

                override fun newArray(size: Int): Array<OpenChatAction?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
