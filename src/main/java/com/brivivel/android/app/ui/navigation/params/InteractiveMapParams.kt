/*
 * Hand-written Parcelable that writes the five strings in constructor order, and CREATOR reads
 * them back in that same order. T is never written, so a rebuilt value is
 * InteractiveMapParams<Any>.
 */
package com.brivivel.android.app.ui.navigation.params

import android.os.Parcel
import android.os.Parcelable
import com.brivivel.android.app.ui.navigation.ContentParams

/**
 * The event's map at the booth of one item ([objectType] [objectId], of the feature [featureId]);
 * [T] is the item's kind.
 */
class InteractiveMapParams<T>(val featureId: String, val objectType: String, val objectId: String,
                              val mapId: String?, val booth: String) : ContentParams {

    override fun describeContents() = 0

    /**
     * Keep this order in step with createFromParcel. Only mapId may be null; the other fields are
     * read back with !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureId)
        dest.writeString(objectType)
        dest.writeString(objectId)
        dest.writeString(mapId)
        dest.writeString(booth)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InteractiveMapParams<*>> {
            // A null in any field but the fourth (mapId) throws NullPointerException here.
            override fun createFromParcel(source: Parcel) = InteractiveMapParams<Any>(source.readString()!!, source.readString()!!,
                    source.readString()!!, source.readString(), source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<InteractiveMapParams<*>>(size)
        }
    }
}
