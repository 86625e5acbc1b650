package onboarding

/**
 * One answer of the "where did you hear about us" list: a key for analytics, its label and whether it is the "other"
 * entry that takes free text.
 */
data class ReferralSource(val id: String, val textResId: Int, val isOther: Boolean)
