package app.courses

/** One-off events of the course lesson list. */
sealed class BannerEvent
