package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.model.features.items.Sponsor
import com.brivivel.android.app.ui.navigation.ContentParams
import java.util.concurrent.ConcurrentHashMap

/**
 * The profile page of one sponsor; [isNeedSendLeaveReport]: leaving the page is reported (it was
 * opened from an ad). The sponsor value is not parcelable: a parcelled params keeps its id and
 * gets the sponsor back from those opened in this process.
 */
class SponsorParams @JvmOverloads constructor(val sponsor: Sponsor, val isNeedSendLeaveReport: Boolean = false) : ContentParams {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        opened[sponsor.id()] = sponsor
        dest.writeString(sponsor.id())
        dest.writeInt(if (isNeedSendLeaveReport) 1 else 0)
    }

    companion object {
        private val opened = ConcurrentHashMap<String, Sponsor>()

        @JvmStatic
        fun create(sponsor: Sponsor) = SponsorParams(sponsor)

        @JvmField
        val CREATOR = object : Parcelable.Creator<SponsorParams> {
            override fun createFromParcel(source: Parcel) = SponsorParams(opened.getValue(source.readString()!!), source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<SponsorParams>(size)
        }
    }
}
