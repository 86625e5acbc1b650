/*
 * Immutable pairing of a SKU with an optional, nullable owner key.
 */
package ecosystem.gift

internal data class EcosystemGiftPendingSheet(
    val sku: String,
    val ownerKey: String?
)
