package app.event

/**
 * An event-bus message; [type] says what changed (3: the alphabet lesson's visibility flipped after
 * the alphabet version and language list were refreshed).
 */
class BusEvent(@JvmField val type: Int)
