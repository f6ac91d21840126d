package com.brivivel.android.app.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How an organization is reached: phone, e-mail, website and its social profiles. It travels to
 * the full contacts sheet as a parcel. One the organization does not give is empty.
 */
interface SocialItem : Parcelable {
    val phone: String
    val email: String
    val website: String
    val linkedIn: String
    val facebook: String
    val twitter: String
    val instagram: String

    /** The contacts alone, as a parcelled organization comes back. */
    @Parcelize
    data class Contacts(override val phone: String, override val email: String, override val website: String,
                        override val linkedIn: String, override val facebook: String, override val twitter: String,
                        override val instagram: String) : SocialItem {
        companion object {
            /** Reads the contacts that [writeContacts] wrote. */
            @JvmStatic
            fun read(source: android.os.Parcel) = Contacts(source.readString()!!, source.readString()!!, source.readString()!!,
                    source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!)

            /** Writes an organization's contacts in the order [read] takes them. */
            @JvmStatic
            fun writeContacts(item: SocialItem, dest: android.os.Parcel) {
                listOf(item.phone, item.email, item.website, item.linkedIn, item.facebook, item.twitter, item.instagram)
                        .forEach { dest.writeString(it) }
            }
        }
    }
}
