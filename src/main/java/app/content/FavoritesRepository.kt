package app.content

/** The ids the user marked as favourite (VastParser.isFavorite). */
interface FavoritesRepository {
    suspend fun getFavoriteIds(): Collection<Int>
}
