/*
 * Holds one debug screen entry: its slug, title, auth requirement and DebugTarget.
 */
package app.reminder

data class BelmeRiaDebugScreen(
    val slug: String,
    val title: String,
    val auth: AuthRequirement,
    val target: DebugTarget,
)
