/*
 * Holds an update prompt's optional title and message and whether it can be dismissed.
 */
package app.tasks

data class AppUpdateUiModel(
    val title: String?,
    val message: String?,
    val dismissible: Boolean
)
