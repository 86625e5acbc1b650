package events

/** EventBus message about the account sync: [status] 1 while it runs, 2 once it has finished. */
class AccountSyncEvent(@JvmField val status: Int)
