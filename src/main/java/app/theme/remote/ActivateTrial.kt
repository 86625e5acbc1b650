package app.theme.remote

import app.action.ThemeDialogAction

/**
 * Dialog action that activates a trial of the pack [packId] lasting
 * [durationMillis].
 */
data class ActivateTrial(public val packId: String,
                         public val durationMillis: Long) : ThemeDialogAction()
