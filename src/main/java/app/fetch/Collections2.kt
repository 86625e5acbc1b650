/*
 * Singleton destination for the collections screen, tagged "collections".
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data object Collections : Destination()
