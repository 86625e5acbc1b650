package app.lessonfinish

/**
 * Lesson-finish counts (the "lesson_finish_paywall_count" that PremiumPaywallViewModel raises) at
 * which a passed lesson skips the paywall's correctness check and goes straight to Ready.
 * The sources do not give the counts; the set here is this build's own choice.
 */
object LessonFinishRules {
    val SUPPRESS_PASS_FINISH_COUNTS: Set<Int> = setOf(2)
}
