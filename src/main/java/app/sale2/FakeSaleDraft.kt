/*
 * Pairs a set of enabled sale categories with string-keyed integer percentages.
 */
package app.sale2

data class FakeSaleDraft(
    val enabled: Set<SaleCategory>,
    val adsPercents: Map<String, Int>,
)
