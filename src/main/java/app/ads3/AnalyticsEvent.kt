package app.ads3

/** An analytics event as an [EventTracker] takes it: its name and its string parameters. */
class AnalyticsEvent(val name: String, val params: Map<String, String>)
