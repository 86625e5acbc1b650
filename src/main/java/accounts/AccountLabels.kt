package accounts

/**
 * The course-pronunciation trial record kept in the app's preferences (TaggedHolder's
 * resolveAccessLevel): [trialQuestion] is the key of the question the one trial was spent on, null
 * while the trial is unused.
 */
data class AccountLabels(val trialQuestion: String?)
