package app.theme.remote

import app.action.ThemeDialogAction

/** The popup button opens the theme chooser. */
data object OpenThemeChooserAction : ThemeDialogAction()
