package app.theme.remote

import app.action.ThemeDialogAction

/**
 * Content of a theme dialog: the image it shows, the [action] it offers,
 * the optional trigger position and session, and its [audience].
 */
data class ThemeDialogContent(
    val imageUrl: String,
    val action: ThemeDialogAction,
    val triggerPosition: SheetTarget?,
    val triggerSession: Int?,
    val audience: Audience,
)
