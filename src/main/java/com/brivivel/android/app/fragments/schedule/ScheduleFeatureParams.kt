/*
 * Navigation parameters holding a feature ID and a title. They are written to a parcel and read
 * back as two strings in the same order.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.ui.navigation.ContentParams

data class ScheduleFeatureParams(
    val featureID: String,
    val title: String
) : ContentParams {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.featureID)
        dest.writeString(this.title)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ScheduleFeatureParams> = object : Parcelable.Creator<ScheduleFeatureParams> {
            override fun createFromParcel(source: Parcel): ScheduleFeatureParams {
                // Reads must follow the write order, featureID first and then title. A null string
                // in either slot fails the non-null assertion.
                return ScheduleFeatureParams(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ScheduleFeatureParams?> = arrayOfNulls(size)
        }
    }
}
