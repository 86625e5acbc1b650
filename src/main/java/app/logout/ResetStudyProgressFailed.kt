/*
 * Event carrying the message of a study-progress reset that threw.
 */
package app.logout

data class ResetStudyProgressFailed(val message: String) : LogOutEvent
