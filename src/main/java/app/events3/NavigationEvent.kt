package app.events3

/** Where the practice result screen asks to go next. */
sealed interface NavigationEvent
