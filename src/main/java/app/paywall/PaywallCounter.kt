package app.paywall

import app.lesson6.CourseDataRepository

/**
 * The lesson-finish paywall counter ("lesson_finish_paywall_count", raised by
 * PremiumPaywallViewModel), kept in the course repository's preferences.
 */
class PaywallCounter(
    val preferences: CourseDataRepository,
)
