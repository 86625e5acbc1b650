package app.gamification3

import app.results.ResultBase

/** The free repair was already used; a repair now costs [priceWater] water. */
data class RepairNotFree(val priceWater: Int) : ResultBase(3)
