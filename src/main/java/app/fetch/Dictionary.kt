/*
 * Dictionary destination; favoriteDefault true and false give distinct tags.
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data class Dictionary(val favoriteDefault: Boolean) : Destination()
