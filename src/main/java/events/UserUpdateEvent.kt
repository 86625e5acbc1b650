package events

/** An event-bus message that the user's profile changed: [type] 1 a new name in [value], 2 the profile was reloaded, 3 a new avatar number in [value]. */
class UserUpdateEvent(@JvmField val type: Int, @JvmField val value: String)
