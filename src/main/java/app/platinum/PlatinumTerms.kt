package app.platinum

/** Subscription terms, in months, that the platinum offers support. */
object PlatinumTerms {
    val supportedMonths: Set<Int> = setOf(3, 6, 12)
}
