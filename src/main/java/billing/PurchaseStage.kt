package billing

/**
 * Stages of a store purchase that get reported; label is the reported name.
 */
enum class PurchaseStage(val label: String) {
    VERIFY_OK("verify_ok"),
    VERIFY_FAILED("verify_failed"),
    PENDING_LOGIN_SYNC("pending_login_sync"),
    RESTORE_EMPTY("restore_empty"),
    ACTIVATE_FAILED("activate_failed"),
    ACK_FAILED("ack_failed"),
    VOUCHER_REDEEM_FAILED("voucher_redeem_failed"),
}
