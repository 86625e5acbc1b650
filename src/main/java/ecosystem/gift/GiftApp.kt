package ecosystem.gift

/**
 * Partner apps that a gift code can be redeemed in; key names the code in the sheet arguments.
 * The tree names no partner app, so none is listed.
 */
enum class GiftApp(val key: String)
