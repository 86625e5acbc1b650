package app.callbacks

import dialogs.LessonPromptDialog

/**
 * Moved from app.callbacks.CallbackDispatcher kind 17: a lesson prompt dialog's action (logs the unit and lesson key,
 * runs onAction and dismisses). Nothing in the tree creates CallbackDispatcher with kind 17 (the kind-17 builders use
 * app.dispatch11's and app.dispatch6's CallbackDispatcher), and dialogs.LessonPromptDialog is in no file.
 */
class LessonPromptDialogAction(@JvmField val target: Any, @JvmField val kind: Int) {

    fun execute() {
        when (kind) {
            17 -> {
                val listener = target as LessonPromptDialog
                val analytics = listener.analytics
                // Missing arguments are logged as unit 0 and an empty key.
                analytics.tracker.logLessonPromptAction(listener.arguments?.getInt("arg_unit_number") ?: 0, listener.arguments?.getString("arg_lesson_key_id") ?: "")
                listener.onAction?.invoke()
                listener.dismiss()
            }
        }
    }
}
