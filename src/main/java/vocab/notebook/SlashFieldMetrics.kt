/*
 * Holds dp sizes for a design frame, a card and a combo element, plus slot pairs and combo
 * offsets, with a shorter alias.
 */
package vocab.notebook

data class BelmeRiaSlashFieldMetrics(
    val designWidthDp: Float,
    val designHeightDp: Float,
    val cardWidthDp: Float,
    val cardHeightDp: Float,
    val comboSizeDp: Float,
    val slotsDp: List<Pair<Float, Float>>,
    val comboOffsetXDp: Float,
    val comboOffsetYDp: Float,
)
typealias SlashFieldMetrics = BelmeRiaSlashFieldMetrics
