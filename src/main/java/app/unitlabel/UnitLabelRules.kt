package app.unitlabel

/**
 * Lesson-finish counts at which the paywall shows the "<count> unit" label
 * (PremiumPaywallViewModel.onLessonFinished). The sources do not give the counts; the set here
 * is this build's own choice.
 */
object UnitLabelRules {
    val UNIT_LABEL_FINISH_COUNTS: Set<Int> = setOf(3, 5, 10)
}
