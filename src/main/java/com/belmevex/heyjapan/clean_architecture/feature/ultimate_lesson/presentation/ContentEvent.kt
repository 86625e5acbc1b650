package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import app.lesson.model.DialogueItem

/** One-off events of the ultimate-lesson content screen (CourseLessonViewModel.events). */
sealed class ContentEvent {
    /** A dialogue of a lesson being generated is ready: [unit] is that dialogue, [totalItems] the dialogues expected. */
    data class UnitLoaded(val unit: DialogueItem, val totalItems: Int) : ContentEvent()

    /** The lesson's content is loaded and its pages can be shown. */
    object ContentReady : ContentEvent() {
        override fun toString(): String = "ContentReady"
    }

    /** Loading or generating the content failed with [message]. */
    data class Error(val message: String) : ContentEvent()
}
