package app.token

/**
 * The repository type the voice features are given; they use it as a
 * [app.data.favorite.FavoriteLocalDataSource], which provides their voice store.
 */
interface TokenRepository
