package com.brivivel.android.app.fragments.schedule

import com.brivivel.android.app.model.registration.RegistrationTicket
import com.brivivel.android.app.ui.navigation.ContentParams
import kotlinx.parcelize.Parcelize

/** The session registration of one [ticket]. */
@Parcelize
data class TicketRegistrationParams(val ticket: RegistrationTicket) : ContentParams
