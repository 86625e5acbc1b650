package promo

/**
 * Where the test sale stands for the promo screen (PromoNotificationCoroutine kind 7): test mode
 * off or outside its window, the sale product already bought, or not running.
 */
enum class TestModeStatus {
    TEST_MODE_OFF,
    PURCHASED,
    NOT_RUNNING,
}
