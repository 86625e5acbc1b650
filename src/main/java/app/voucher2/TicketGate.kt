package app.voucher2

import android.content.SharedPreferences

/**
 * The voucher redeem view model's gate to the app's preferences, where a redeem marks the premium
 * trophy as pending. Written from its caller.
 */
class TicketGate(val prefs: SharedPreferences)
