/*
 * Wraps one PlatinumPronSentenceDetail as an Outcome, compared by that detail alone.
 */
package app.command

data class Done(val detail: PlatinumPronSentenceDetail) : Outcome
