package event

/** An event-bus message: the account was signed out. */
class AccountSignOutEvent
