package billing

import com.bumptech.glide.MiscUtilsKt

/**
 * One comparison row holding a value for each tier: free, premium, platinum.
 */
data class UpgradeFeatureRow(
    val featureName: String,
    val freeValue: MiscUtilsKt,
    val premiumValue: MiscUtilsKt,
    val platinumValue: MiscUtilsKt
)
