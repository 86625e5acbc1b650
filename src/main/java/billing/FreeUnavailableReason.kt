package billing

/**
 * Why a voucher that would make a package free cannot be used that way.
 */
enum class FreeUnavailableReason
