/*
 * A FeatureCellValue variant that carries only a description text.
 */
package billing

data class Limited(
    val description: String
) : FeatureCellValue()
