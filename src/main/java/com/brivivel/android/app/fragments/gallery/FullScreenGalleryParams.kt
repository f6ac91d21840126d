/*
 * Bundles the gallery items, start index, display flags and Keen source id/type as ContentParams,
 * and turns them to and from a Parcel. writeToParcel and createFromParcel must keep the same
 * order: item count, each item, startIndex, three booleans stored as 1/0 ints, then sourceId and
 * sourceType. A field added to one side must be added at the same position on the other.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.ui.navigation.ContentParams

data class FullScreenGalleryParams(
        val items: List<GalleryViewable>,
        val startIndex: Int = 0,
        val showViewableIndexForOneItem: Boolean = true,
        val autoplay: Boolean = true,
        val showMediaTitle:Boolean = true,
        val sourceId:String,
        val sourceType:String
) : ContentParams {

    companion object {
        /**
         * Exposed as a static field, which is where Android looks up a Parcelable's CREATOR.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FullScreenGalleryParams> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FullScreenGalleryParams {
                // The count written first says how many items to read; 0 gives an empty list.
                val itemsSize = parcel.readInt()
                val items = (0 until itemsSize).map {
                    parcel.readParcelable<GalleryViewable>(FullScreenGalleryParams::class.java.classLoader)
                }
                val startIndex = parcel.readInt()
                // Any nonzero value is read as true, matching the 1/0 that writeToParcel writes.
                val showViewableIndexForOneItem = parcel.readInt() != 0
                val autoplay = parcel.readInt() != 0
                val showMediaTitle = parcel.readInt() != 0
                // Throws if the string is missing, because both source fields are non-null.
                val sourceId = parcel.readString()!!
                val sourceType = parcel.readString()!!
                            return FullScreenGalleryParams(
                        items as List<GalleryViewable>,
                        startIndex,
                        showViewableIndexForOneItem,
                        autoplay,
                        showMediaTitle,
                        sourceId,
                        sourceType)
            }

            override fun newArray(size: Int): Array<FullScreenGalleryParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reports no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(items.size)
        items.forEach { item ->
            writeParcelable(item, flags)
        }
        writeInt(startIndex)
        writeInt(if (showViewableIndexForOneItem) 1 else 0)
        writeInt(if (autoplay) 1 else 0)
        writeInt(if (showMediaTitle) 1 else 0)
        writeString(sourceId)
        writeString(sourceType)
        // Makes the with block evaluate to Unit, the return type of writeToParcel.
        Unit
    }
}
