package events

/** An event-bus message asking screens to reload the data that [type] names (for example 2 conversation status, 11 a cleared sale). */
class RefreshEvent(@JvmField val type: Int)
