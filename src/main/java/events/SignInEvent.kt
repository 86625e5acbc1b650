package events

/** An event-bus message after a sign-in step: [type] 1 asks for the user data to be synced, 2 reports a finished sign-in. */
class SignInEvent(@JvmField val type: Int)
