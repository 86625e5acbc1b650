package ecosystem.gift

/**
 * A gift code paired with the app it belongs to.
 */
data class EcosystemGiftCode(
    val app: GiftApp,
    val code: String
)
