/*
 * Click handler for the test-mode screen whose work is fixed by the action code given at
 * construction. Codes 0 and 1 open the voucher sheet in check or redeem mode. Any other code
 * clears the server coupons through the activity's voucher view model.
 */
package app.testmode2

import android.view.View
import app.ads3.CommonUtils2
import voucher2.VoucherKind
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

class TestModeClickListener(val activity: TestModeActivity, private val action: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                CommonUtils2.showVoucherRedeemSheet(activity.supportFragmentManager, VoucherKind.CHECK)
            }
            1 -> {
                CommonUtils2.showVoucherRedeemSheet(activity.supportFragmentManager, VoucherKind.REDEEM)
            }
            else -> {
                activity.voucherViewModel.clearServerCoupons()
            }
        }
    }

}
