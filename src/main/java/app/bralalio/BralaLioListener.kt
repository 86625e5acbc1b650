package app.bralalio

/**
 * A listener a lesson sheet can be handed for its flow (app.lesson2.LessonInfoDialog.flowListener). The sheet only
 * keeps it: neither of its controls notifies it, so it declares nothing.
 */
interface BralaLioListener
