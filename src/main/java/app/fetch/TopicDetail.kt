/*
 * Topic destination tagged by topicId alone; name and openUnitId are ignored.
 */
package app.fetch

import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicDetail(val topicId: String, val name: String?, val openUnitId: String?) : Destination()
