package app.blackfriday

/**
 * The outcome of recording the smash floor (SaleFetchUseCase.recordFloor): whether that call
 * floored the event, and the offer expiry of the stored state afterwards.
 */
data class FloorRecord(
    val floored: Boolean,
    val expiresAtMillis: Long?,
)
