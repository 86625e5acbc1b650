package usecase

import app.prefs.PreferencesHelper

/** Stores the test-mode scenario forced on voucher redeems; null clears it. */
class ConsumeVoucherUseCase(private val prefs: PreferencesHelper) {

    fun set(key: String?) {
        if (key == null) {
            prefs.removeValue("test_mode_voucher_redeem_redeem_scenario")
        } else {
            prefs.putValue(key, "test_mode_voucher_redeem_redeem_scenario")
        }
    }
}
