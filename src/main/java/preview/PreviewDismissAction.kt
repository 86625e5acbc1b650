package preview

/**
 * What the main screen does once the premium preview closes: show the event a push asked for,
 * only arm that event for later, or go on with the preview queue. MainActivityAction branches on
 * the ordinal, so the order of the constants is part of the contract.
 */
enum class PreviewDismissAction {
    SHOW_EVENT,
    ARM_EVENT,
    CONTINUE_QUEUE,
}
