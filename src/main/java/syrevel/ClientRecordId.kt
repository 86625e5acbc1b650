package syrevel

/** The id the app gives a record before the server has seen it, so a resend is not counted twice. */
data class ClientRecordId(val value: String)
