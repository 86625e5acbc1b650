/*
 * Event asking to open a topic's detail, carrying its id and name.
 */
package belmeria

data class OpenTopicDetail(val topicId: String, val name: String) : ExplainEffect, BelmeRiaStatusEvent
