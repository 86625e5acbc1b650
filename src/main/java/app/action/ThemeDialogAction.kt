package app.action

/** What the button of a theme popup does when tapped. */
abstract class ThemeDialogAction
