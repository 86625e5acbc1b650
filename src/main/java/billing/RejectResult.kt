package billing

/**
 * Outcome of a voucher check: the discounts it grants, or why it was rejected.
 */
abstract class RejectResult
