package syrevel

/**
 * What the vocab notebook paywall prompt shows.
 */
data class BelmeRiaPaywallPromptSpec(
    val reason: BlockReason,
    val limit: Int?,
    val chip: GameTarget?,
    val unitScope: BelmeRiaUnitScope?,
    val showsHint: Boolean,
)
