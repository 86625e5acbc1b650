package games

/** The games data (AlphabetDataSource kind 8). */
interface GamesRepository
