/*
 * Holds an image's caption and URL as a Parcelable gallery image. writeToParcel writes the caption
 * and then the URL. CREATOR hands the parcel to the private constructor, which reads them back in
 * that same order.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Parcel
import android.os.Parcelable

data class SimpleGalleryViewableImage(override val caption: String, override val url: String) :
        GalleryViewableImage, Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(caption)
        dest.writeString(url)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleGalleryViewableImage> = object : Parcelable.Creator<SimpleGalleryViewableImage> {
            override fun createFromParcel(source: Parcel): SimpleGalleryViewableImage {
                return SimpleGalleryViewableImage(source)
            }

            override fun newArray(size: Int): Array<SimpleGalleryViewableImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Swapping either order would exchange caption and URL. Each !! throws if the parcel holds
    // null.
    private constructor(source: Parcel) : this(source.readString()!!, source.readString()!!)
}
