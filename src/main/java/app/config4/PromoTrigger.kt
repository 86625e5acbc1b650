package app.config4

/**
 * What led to the Lesson+ promotion dialog; the dialog shows at most once per trigger.
 * [eventKey] names the trigger in the promo's analytics events and its shown-once flag.
 */
enum class PromoTrigger(val eventKey: String) {
    DUBBING("dubbing"),
    CONVERSATION("conversation"),
    LESSON_QUIT("lesson_quit")
}
