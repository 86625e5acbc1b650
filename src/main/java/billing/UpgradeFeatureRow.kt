/*
 * One feature's name with its cell values for the free, premium and platinum tiers.
 */
package billing


data class UpgradeFeatureRow(
    val featureName: String,
    val freeValue: FeatureCellValue,
    val premiumValue: FeatureCellValue,
    val platinumValue: FeatureCellValue
)
