package app.pronunciation3

/** What ActionCoroutine's scoring of one take gave: the score [Success.value] or the failure grade. */
sealed interface ScoringOutcome {

    data class Success<out T>(val value: T) : ScoringOutcome

    data class Failure(val value: RedirectError) : ScoringOutcome
}
