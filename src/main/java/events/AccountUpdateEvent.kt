package events

/** An event-bus message that account content changed: [type] 1 saved words, 2 saved grammar data, 3 tips, 4 history. */
class AccountUpdateEvent(@JvmField val type: Int)
