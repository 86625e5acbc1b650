package app.delegate2

import app.analytics.FirebaseAnalyticsHolder

/**
 * Voucher-redeem label client: the analytics instance on which the "redeem_code" user property
 * is set and cleared.
 */
class TaggedDelegate(@JvmField val analyticsHolder: FirebaseAnalyticsHolder)
