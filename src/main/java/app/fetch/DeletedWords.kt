/*
 * Singleton destination for deleted words, tagged "deleted_words".
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data object DeletedWords : Destination()
