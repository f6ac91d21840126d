/*
 * Describes a meeting to join and carries it between Android components as a Parcelable.
 * writeToParcel and CREATOR must agree on one field order: id, webUrl, the settings written inline
 * by ZoomMeetingSettings, userName, userEmail, password.
 */
package com.brivivel.zoom

import android.os.Parcel
import android.os.Parcelable

data class ZoomMeeting(
    val id: String,
    val webUrl: String,
    val settings: ZoomMeetingSettings,
    val userName: String = "Brivivel User",
    val userEmail: String = "",
    val password: String? = null
) : Parcelable {
    companion object {
        /**
         * Uses the defaults: "Brivivel User", an empty email and no password.
         */
        fun create(id: String, url: String, allowLeaveBO: Boolean): ZoomMeeting =
            ZoomMeeting(
                id = id,
                webUrl = url,
                settings = ZoomMeetingSettings(allowLeaveBreakout = allowLeaveBO)
            )

        @JvmField
        val CREATOR: Parcelable.Creator<ZoomMeeting> =
            object : Parcelable.Creator<ZoomMeeting> {
                // Reads must follow writeToParcel's order. Every string except password uses !!,
                // so a null read there throws.
                override fun createFromParcel(source: Parcel): ZoomMeeting = ZoomMeeting(
                    id = source.readString()!!,
                    webUrl = source.readString()!!,
                    settings = ZoomMeetingSettings.CREATOR.createFromParcel(source),
                    userName = source.readString()!!,
                    userEmail = source.readString()!!,
                    password = source.readString()
                )

                override fun newArray(size: Int): Array<out ZoomMeeting?> = arrayOfNulls(size)
            }
    }

    /**
     * Zero declares that no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(webUrl)
        // The settings share this parcel, so any change in what they write shifts every field
        // after them.
        settings.writeToParcel(dest, flags)
        dest.writeString(userName)
        dest.writeString(userEmail)
        dest.writeString(password)
    }
}
