package app.gifts2

/** A gift event for the main screen: a gift received, or one expired. */
interface GiftReceipt
