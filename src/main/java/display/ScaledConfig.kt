package display

/**
 * The display configuration values EventBlackFridayActivity scales in attachBaseContext: density
 * and the three dp sizes, all already multiplied or divided by the scale factor.
 */
data class ScaledConfig(
    val densityDpi: Int,
    val screenWidthDp: Int,
    val screenHeightDp: Int,
    val smallestScreenWidthDp: Int,
)
