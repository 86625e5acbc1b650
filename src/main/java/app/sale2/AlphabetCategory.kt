package app.sale2

/**
 * Where a sale banner shows: the slots top 1 to top 5 of the main screen and the sale popup. Each
 * slot reads its own banner list from the sale settings.
 */
enum class AlphabetCategory {
    TOP_1,
    TOP_2,
    TOP_3,
    TOP_4,
    TOP_5,
    POPUP,
}
