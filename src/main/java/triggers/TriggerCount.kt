package triggers

/** How many times a touchpoint has been triggered on the recorded day, this time included. */
data class TriggerCount(val count: Int)
