package app.lesson.download2

/**
 * What a Black Friday test-data action did; [PromoViewModel] sends one per action through its
 * events, and the test-data sheet (app.dialog.actions.TestStateCollector) shows or acts on it.
 */
enum class ClickListenerA {
    APPLIED,
    REMOVED,
    NOTHING_SELECTED,
    DISABLED,
    PURCHASED,
    NO_OFFER,
    NOTIFIED,
}
