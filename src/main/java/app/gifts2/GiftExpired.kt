package app.gifts2

/** The gift event posted when the survey gift has expired; it carries nothing. */
object GiftExpired : GiftReceipt
