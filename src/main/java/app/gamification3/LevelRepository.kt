package app.gamification3

/** An entry ordered by its level (SortComparator kind 2). */
interface LevelRepository {
    val level: Int
}
