package billing

/**
 * Stages of the bank-transfer purchase flow that get reported; label is the reported name.
 */
enum class IapErrorType(val label: String) {
    BILL_FAILED("bill_failed"),
    QR_MISSING("qr_missing"),
    QR_DECODE_FAILED("qr_decode_failed"),
    QR_IMAGE_FAILED("qr_image_failed"),
    AUTO_ACTIVE_FALLBACK("auto_active_fallback"),
}
