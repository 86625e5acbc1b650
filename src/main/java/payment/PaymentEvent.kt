package payment

/** A payment step reported to the account screen; [type] 3 asks for the banner paywall. */
class PaymentEvent(@JvmField val type: Int)
