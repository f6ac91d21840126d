@file:JvmName("RegistrationDelegates")

package com.brivivel.android.app.adapters.delegates

import com.brivivel.android.app.R
import com.brivivel.android.app.mvp.schedule.RegistrationStatus
import com.brivivel.android.app.mvp.schedule.SitsInfo

/** The badge of a registration status. */
val RegistrationStatus.iconRes: Int
    get() = when (this) {
        RegistrationStatus.AVAILABLE, RegistrationStatus.AVAILABLE_OVERLAPPED -> R.drawable.ic_registration_open
        RegistrationStatus.REGISTERED -> R.drawable.ic_registration_done
        RegistrationStatus.FULL, RegistrationStatus.NOT_ALLOWED -> R.drawable.ic_registration_closed
    }

/** The words for a registration status. */
val RegistrationStatus.label: Int
    get() = when (this) {
        RegistrationStatus.AVAILABLE, RegistrationStatus.AVAILABLE_OVERLAPPED -> R.string.registration_available
        RegistrationStatus.REGISTERED -> R.string.registration_registered
        RegistrationStatus.FULL -> R.string.registration_full
        RegistrationStatus.NOT_ALLOWED -> R.string.registration_not_allowed
    }

/** Red when a tenth or less of the seats are left, else green. */
val SitsInfo.remainingSitsLabelColor: Int
    get() = if (remaining * 10 <= total) R.color.salmon else R.color.green_apple
