package billing

/**
 * A comparison-table cell for a feature the plan lacks.
 */
object NotIncluded : FeatureCellValue() {
    override fun toString(): String = "NotIncluded"
}
