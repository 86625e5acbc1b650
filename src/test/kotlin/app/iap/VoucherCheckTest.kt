package app.iap

import android.content.Intent
import android.os.Looper
import android.view.View
import app.iap.bank.VoucherDialog
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapPackageTabView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A voucher code entered in the upgrade sheet (opened by the main screen's Premium) is checked on the voucher
 * service (the server stand-in), and its package discounts are applied to the store's products.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class VoucherCheckTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(ms: Long = 60_000, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test fun aVoucherCodeIsCheckedOnTheServerAndItsDiscountsApplied() {
        val vouchers = stubserver.StubServer.backend().vouchers
        vouchers.reset()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        main.openPremium()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") as IapUpgradeBottomSheet
        (sheet.binding!!.packageTab as IapPackageTabView).binding.buttonVoucher.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sheet.childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as VoucherDialog
        dialog.binding.voucherInput.setText(" sakura30 ")
        (dialog.binding.applyButton as View).performClick()
        idleUntil { sheet.upgradeViewModel.appliedVoucher.value != null }

        val applied = sheet.upgradeViewModel.appliedVoucher.value!!
        assertEquals("sakura30", applied.code)
        assertEquals(mapOf("heyj_pre12months" to 30, "heyj_pre6months" to 20), applied.discounts)
        assertEquals("SAKURA30", vouchers.checks.single()["code"])
    }
}
