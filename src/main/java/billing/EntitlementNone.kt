package billing

/**
 * The device entitlement check gave no answer (the call failed): PurchaseSyncManager waits a
 * minute before the next sync and reports nothing.
 */
object EntitlementNone : PremiumState
