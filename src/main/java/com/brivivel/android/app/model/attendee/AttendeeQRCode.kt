package com.brivivel.android.app.model.attendee

/**
 * An attendee's QR code: the picture's address and the ticket it stands for (none: a contact
 * code others scan).
 */
data class AttendeeQRCode(val url: String?, val registration: QRCodeTicketInfo? = null)

/** The ticket a QR code stands for. */
data class QRCodeTicketInfo(val ticketId: String, val ticketName: String?, val attendeeName: String?)
