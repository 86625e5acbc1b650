package home.adapter

/**
 * What HomeUnitStepRunnable does with the unit row it looks for: open it (the row holds an active
 * unit), wait for the next layout pass, or give up after the last retry. HomeUnitStepRunnable
 * dispatches on the ordinal, so the order is OPEN, WAIT, GIVE_UP.
 */
enum class StepDecision {
    OPEN,
    WAIT,
    GIVE_UP,
}
