package app.ads3

/**
 * The data a timed event carries to an [EventLogger]: its named values, as the logging side
 * recorded them.
 */
class EventPayload(val values: Map<String, Any?>)
