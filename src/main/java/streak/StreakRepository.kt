package streak

/** Streak data (AlphabetDataSource kind 19). */
interface StreakRepository
