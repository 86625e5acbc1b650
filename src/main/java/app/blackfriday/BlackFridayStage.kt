package app.blackfriday

/** Stage of the Black Friday event for this user: not played yet, floored (offer running) or purchased. */
enum class BlackFridayStage {
    NOT_PLAYED,
    FLOORED,
    PURCHASED
}
