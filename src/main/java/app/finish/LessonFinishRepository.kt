package app.finish

import app.paywall.PaywallCounter

/** The lesson-finish side of the test page's counters: the paywall's lesson-finish counter. */
class LessonFinishRepository(
    val paywallCounter: PaywallCounter,
)
