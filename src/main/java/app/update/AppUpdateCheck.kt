/*
 * Pairs an update decision with whether an update is available.
 */
package app.update

data class AppUpdateCheck(
    val decision: UpdateDecision,
    val isUpdateAvailable: Boolean
)
