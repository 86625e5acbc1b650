/*
 * Pairs a block reason with a mutable list of paywall benefits.
 */
package syrevel

data class BelmeRiaPaywallContent(
    val reason: BlockReason2,
    val benefits: ArrayList<PaywallUnit>,
) {
    companion object {
        /**
         * A fixed three-item premium list, read-only, unlike the benefits ArrayList.
         */
        val premiumBenefits: List<PaywallUnit> = listOf(
            PaywallUnit.AI_LESSONS,
            PaywallUnit.LANMELIX_ASSISTANT,
            PaywallUnit.ALL_PREMIUM,
        )
    }
}
