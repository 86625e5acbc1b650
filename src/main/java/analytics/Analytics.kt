package analytics

/** The app's analytics entry point (the injected analytics provider's type), under its short name. */
typealias Analytics = app.analytics.AnalyticsTracker
