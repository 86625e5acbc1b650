package app.gamification3

/** A celebration the celebration screen plays: StreakDay, StageUp, BottlesGranted, AutoWatered or StreakReset. */
interface PendingEvent2
