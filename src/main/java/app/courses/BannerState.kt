package app.courses

/** Loading state of the course lesson list. */
sealed class BannerState
