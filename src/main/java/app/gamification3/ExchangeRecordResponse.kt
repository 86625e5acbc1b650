package app.gamification3

/** The user's water and bottle balance after an activity or exchange. */
data class ExchangeRecordResponse(val water: Int, val bottles: Int)
