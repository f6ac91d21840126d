/*
 * Holds a gallery video's caption, duration, aspect ratio, type, id, preview URL and video URL,
 * and makes it Parcelable. writeToParcel writes the fields in that order. CREATOR calls the
 * private constructor, which reads them back with the same order and types. A mismatch would shift
 * or misread the fields.
 */
package com.brivivel.android.app.fragments.gallery

import android.os.Parcel
import android.os.Parcelable

data class SimpleGalleryViewableVideo(override val caption: String, override val duration: Int, override val aspectRatio: Double, override val videoType: String, override val videoId: String, override val previewUrl: String, override val videoUrl: String) : GalleryViewableVideo, Parcelable
{
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(caption)
        dest.writeInt(duration)
        dest.writeDouble(aspectRatio)
        dest.writeString(videoType)
        dest.writeString(videoId)
        dest.writeString(previewUrl)
        dest.writeString(videoUrl)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleGalleryViewableVideo> = object : Parcelable.Creator<SimpleGalleryViewableVideo> {
            override fun createFromParcel(source: Parcel): SimpleGalleryViewableVideo {
                return SimpleGalleryViewableVideo(source)
            }

            override fun newArray(size: Int): Array<SimpleGalleryViewableVideo?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Each !! throws if a string slot in the parcel is null.
    private constructor(source: Parcel) : this(source.readString()!!, source.readInt(), source.readDouble(), source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)
}
