/*
 * Carries the schedule's feature id to the time zone screen and parcels it as a single string,
 * which CREATOR reads back in the same order.
 */
package com.brivivel.android.app.fragments.schedule.timezone

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleTimezoneParams(val featureId: String) : ContentParams {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(featureId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleTimezoneParams> {
            // The non-null assertion throws if the parcel holds a null string in that position.
            override fun createFromParcel(parcel: Parcel): ScheduleTimezoneParams = ScheduleTimezoneParams(parcel.readString()!!)
            override fun newArray(size: Int): Array<ScheduleTimezoneParams?> = arrayOfNulls(size)
        }
    }
}
