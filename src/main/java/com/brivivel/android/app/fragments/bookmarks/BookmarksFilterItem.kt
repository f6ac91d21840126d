/*
 * Parcelable data for one entry in the bookmarks filter menu: id, title, icon id, checked state
 * and count. writeToParcel and CREATOR must handle the fields in the same order, or the values
 * read back will be shifted.
 */
package com.brivivel.android.app.fragments.bookmarks

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.fragments.BottomMenuItem

data class BookmarksFilterItem(val id: String,
                               val title: String,
                               val iconId: String,
                               val checked: Boolean,
                               val count: Int) : BottomMenuItem {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(iconId)
        // The Boolean is stored as an Int: true is written as 1 and read back as 1 != 0, which
        // gives true.
        out.writeInt(if (checked) 1 else 0)
        out.writeInt(count)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BookmarksFilterItem> = object : Parcelable.Creator<BookmarksFilterItem> {
            // Each readString() is asserted non-null with !!. A parcel whose string was null would
            // throw here.
            override fun createFromParcel(parcel: Parcel) = BookmarksFilterItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt())

            override fun newArray(size: Int): Array<BookmarksFilterItem?> = arrayOfNulls(size)
        }
    }
}
