/*
 * Singleton destination for the topic list, tagged "topics".
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data object Topics : Destination()
