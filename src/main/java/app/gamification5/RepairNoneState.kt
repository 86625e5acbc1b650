package app.gamification5

/** The repair sheet after its offer or failure was declined: nothing left to act on. */
object RepairNoneState : GamificationResult
