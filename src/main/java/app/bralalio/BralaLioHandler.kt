package app.bralalio

/**
 * A handler a lesson sheet can be handed for its flow (app.lesson2.LessonInfoDialog.flowHandler). The sheet only
 * keeps it: neither of its controls calls it, so it declares nothing.
 */
interface BralaLioHandler
