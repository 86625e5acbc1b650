package app.theme.remote

import app.action.ThemeDialogAction

/** The popup button does nothing. */
data object NoAction : ThemeDialogAction()
