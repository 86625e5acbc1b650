package ecosystem.gift

/**
 * Partner apps that a gift code can be redeemed in; key names the code in the sheet arguments, and the sheet shows
 * each with its icon, name and description.
 * The tree names no partner app, so none is listed.
 */
enum class GiftApp(
    val key: String,
    @androidx.annotation.DrawableRes val ivIcon: Int,
    @androidx.annotation.StringRes val appName: Int,
    @androidx.annotation.StringRes val description: Int,
)
