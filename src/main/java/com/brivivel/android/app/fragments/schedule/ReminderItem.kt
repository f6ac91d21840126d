/*
 * Wraps a Reminder as a parcelable bottom-menu entry. Only the reminder's name goes into the
 * parcel, and the reminder is rebuilt from it through Reminder.valueOf.
 */
package com.brivivel.android.app.fragments.schedule

import android.os.Parcel
import android.os.Parcelable

import com.brivivel.android.app.fragments.BottomMenuItem
import com.brivivel.android.app.utils.Reminder

data class ReminderItem(
    var reminder: Reminder
) : BottomMenuItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reminder.name)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ReminderItem> = object : Parcelable.Creator<ReminderItem> {
            // The non-null assertion fails if the parcel holds a null string where the name was
            // written.
            override fun createFromParcel(source: Parcel) = ReminderItem(reminder = Reminder.valueOf(source.readString()!!))
            override fun newArray(size: Int): Array<ReminderItem?> = arrayOfNulls(size)
        }
    }
}
