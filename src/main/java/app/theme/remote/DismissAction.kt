package app.theme.remote

import app.action.ThemeDialogAction

/** The popup button closes the popup. */
data object DismissAction : ThemeDialogAction()
