/*
 * Singleton destination for favorites, tagged "favorites".
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data object Favorites : Destination()
