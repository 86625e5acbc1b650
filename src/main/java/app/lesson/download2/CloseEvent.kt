package app.lesson.download2

/** Effect of the offer screen: close it. */
data object CloseEvent
