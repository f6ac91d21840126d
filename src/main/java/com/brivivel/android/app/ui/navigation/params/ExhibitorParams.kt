package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Exhibitor
import com.brivivel.android.app.ui.navigation.ContentParams
import java.util.concurrent.ConcurrentHashMap

/**
 * The profile page of one exhibitor; [isNeedSendLeaveReport]: leaving the page is reported (it was
 * opened from an ad). The exhibitor value is not parcelable: a parcelled params keeps its id and
 * gets the exhibitor back from those opened in this process.
 */
class ExhibitorParams @JvmOverloads constructor(val exhibitor: Exhibitor, val isNeedSendLeaveReport: Boolean = false) : ContentParams {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        opened[exhibitor.id()] = exhibitor
        dest.writeString(exhibitor.id())
        dest.writeInt(if (isNeedSendLeaveReport) 1 else 0)
    }

    companion object {
        private val opened = ConcurrentHashMap<String, Exhibitor>()

        @JvmStatic
        fun create(exhibitor: Exhibitor) = ExhibitorParams(exhibitor)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExhibitorParams> {
            override fun createFromParcel(source: Parcel) = ExhibitorParams(opened.getValue(source.readString()!!), source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<ExhibitorParams>(size)
        }
    }
}
