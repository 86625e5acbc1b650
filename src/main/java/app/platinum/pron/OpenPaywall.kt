package app.platinum.pron

/** Mở paywall; `source` = nguồn mở paywall. */
data class OpenPaywall(val source: String) : PaywallEvent
