package app.gamification5

/** State of the streak repair sheet. */
sealed interface GamificationResult
