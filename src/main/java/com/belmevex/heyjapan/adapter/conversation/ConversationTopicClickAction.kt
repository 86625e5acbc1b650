package com.belmevex.heyjapan.adapter.conversation

import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

/**
 * A tap on a conversation topic: logs it and opens the topic's lesson through the adapter's
 * listener. This was kind 0 of the R8-merged app.lesson.roadmap.ActionDispatcher, moved here beside its owner
 * because ConversationTopicAdapter is not in the tree; nothing in the tree builds this kind. The lines are as they stood there.
 */
class ConversationTopicClickAction(val target: Any?, val payload: Any?) : ActionCallback {
    override fun execute() {
        val adapter = target as ConversationTopicAdapter
        val lesson = payload as LessonListJSONObject.Lesson
        val listener = adapter.listener
        // Without a listener, neither the analytics event nor the click is sent.
        if (listener != null) {
            AnalyticsManager.getInstance().logEvent(null, "conversation_topic_click_" + lesson.keyId)
            listener.onLessonClick(
                lesson.idCountLesson, lesson.id, lesson.keyId, lesson.lessonName,
                lesson.currentUnit, false,
                lesson.linkData ?: "", lesson.version,
                lesson.tagFree, lesson.type, lesson.background
            )
        }
    }
}
