/*
 * Carries a topic's name, description, context payload and image URL; toString labels it "Success"
 * instead of using the class name.
 */
package app.lesson.sync2

import app.lesson3.DravoVexContextPayload

internal data class TopicSuccess(
    val topic: String,
    val description: String,
    val contextPayload: DravoVexContextPayload,
    val topicImageUrl: String
) : ActivityActionListener() {
    override fun toString(): String =
        "Success(topic=$topic, description=$description, contextPayload=$contextPayload, topicImageUrl=$topicImageUrl)"
}
