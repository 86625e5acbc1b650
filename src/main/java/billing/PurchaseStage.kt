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
    /** The billing flow ended with a purchase still pending (CallbackDispatcher kind 19). */
    PURCHASE_PENDING("purchase_pending"),
    /** The billing flow failed with another response code. */
    BILLING_ERROR("billing_error"),
}
