/*
 * Carries meeting options across a Parcel; its only field is written as an int.
 */
package com.brivivel.zoom

import android.os.Parcel
import android.os.Parcelable

data class ZoomMeetingSettings(
    val allowLeaveBreakout: Boolean = true
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0 and read back as true for any nonzero int; reads must keep
        // the order of these writes.
        dest.writeInt(if (allowLeaveBreakout) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoomMeetingSettings> =
            object : Parcelable.Creator<ZoomMeetingSettings> {
                override fun createFromParcel(source: Parcel): ZoomMeetingSettings =
                    ZoomMeetingSettings(source.readInt() != 0)

                override fun newArray(size: Int): Array<ZoomMeetingSettings?> = arrayOfNulls(size)
            }
    }
}
