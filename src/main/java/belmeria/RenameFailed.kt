package belmeria

/** Name sheet event: renaming the notebook failed. */
object RenameFailed : ScreenState2
