package app.dialog3

import android.content.Intent
import android.os.Looper
import app.iap.bank.IapLoginDialogFragment
import app.log2.EventLog
import billing.IapPurchaseInfo
import billing.PurchaseState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import billing.SubscriptionUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Premium paywall sheet that the main screen shows on a free-plan limit: Buy starts the store purchase of the
 * selected product, the billing stand-in answers it as not made, and the sheet reports the failed purchase and lets
 * the user try again; a purchase that the store reports pending is activated once the store completes it.
 * The upgrade sheet (the main screen's Premium, the account tab's Upgrade) lists each plan's packages at the store's
 * prices, a package's tap buys it and ends in the payment result dialog, and its voucher sheet answers each code;
 * Restore says what it found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PaywallPurchaseTest {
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

    private fun openUpgradeSheet(): app.iap.IapUpgradeBottomSheet {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().visible().get()
        main.openPremium()
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") as app.iap.IapUpgradeBottomSheet
    }

    private fun app.iap.IapUpgradeBottomSheet.cards(): List<android.view.View> {
        val packages = binding!!.packageTab.binding.layoutPackages
        return (0 until packages.childCount).map { packages.getChildAt(it) }
    }

    private fun android.view.View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

    @Test fun theUpgradeSheetListsEachPlansPackagesAtTheStorePricesAndABuyEndsUnpaid() {
        EventLog.enabled = true
        val sheet = openUpgradeSheet()
        idleUntil { sheet.cards().size == 4 && sheet.cards().all { it.width > 0 } }
        assertEquals(listOf("$14.97", "$29.94", "$59.88", "$99.99"), sheet.cards().map { it.text(com.belmevex.heyjapan.R.id.tv_price_old) })

        // A package's tap buys it; the stand-in answers unpaid and the app says so.
        sheet.cards()[1].performClick()
        idleUntil { EventLog.eventsFlow.value.any { it.name == "purchase_failed" } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("heyj_pre6months", EventLog.eventsFlow.value.first { it.name == "purchase_failed" }.params!!["product_id"])
        val message = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals("Failed", message.findViewById<android.widget.TextView>(com.belmevex.heyjapan.R.id.tv_title).text.toString())
        assertFalse(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
        message.dismiss()

        // The Platinum tab lists its packages the same way.
        val platinum = sheet.binding!!.packageTab.binding.tabPlatinum
        assertTrue(platinum.width > 0)
        platinum.performClick()
        idleUntil { sheet.cards().size == 2 && sheet.cards().all { it.width > 0 } }
        assertEquals(listOf("$29.97", "$119.88"), sheet.cards().map { it.text(com.belmevex.heyjapan.R.id.tv_price_old) })

        // Restore finds no plan and says so, each time; closed, the alert leaves the plans offered.
        val restore = sheet.binding!!.btnRestore.getChildAt(0)
        repeat(2) {
            val before = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            Thread.sleep(500) // the button takes one tap per half second
            restore.performClick()
            idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() !== before }
            shadowOf(Looper.getMainLooper()).idle()
            val alert = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertEquals("No purchases found", alert.findViewById<android.widget.TextView>(com.belmevex.heyjapan.R.id.text_title).text.toString())
            val close = alert.findViewById<android.view.View>(com.belmevex.heyjapan.R.id.id_7f0a027e)
            assertTrue(close.width > 0)
            close.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(alert.isShowing)
            assertTrue(sheet.cards().size == 2 && sheet.cards().all { it.isShown })
        }
    }

    @Test fun theUpgradeSheetsVoucherSheetAnswersAnUnknownAndAKnownCode() {
        val sheet = openUpgradeSheet()
        idleUntil { sheet.cards().isNotEmpty() && sheet.binding!!.packageTab.binding.buttonVoucher.width > 0 }
        sheet.binding!!.packageTab.binding.buttonVoucher.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = sheet.childFragmentManager.findFragmentByTag("IapVoucherBottomSheet") as app.iap.bank.VoucherDialog
        fun answer(code: String): String {
            dialog.binding.errorMessage.text = ""
            dialog.binding.voucherInput.setText(code)
            Thread.sleep(500) // the button takes one tap per half second
            assertTrue(dialog.binding.applyButton.width > 0)
            dialog.binding.applyButton.performClick()
            idleUntil { dialog.binding.errorMessage.text.isNotEmpty() }
            return dialog.binding.errorMessage.text.toString()
        }
        assertEquals("This voucher code is not valid", answer("NOPE123"))
        assertEquals("Voucher applied", answer("sakura30"))
    }

    @Test fun aPurchaseFromThePaywallComesBackUnpaid() {
        EventLog.enabled = true
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        main.onDialogRequested(LimitType.OFFLINE)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<PaywallBottomSheet>().single()
        idleUntil { sheet.product != null }
        val product = sheet.product
        assertNotNull("the sheet offers a product from the store", product)
        assertTrue("the store is connected", sheet.viewModel.billing.isReady)

        // A guest is asked to sign in first (auto-renewing plans); the sheet's button goes on with the purchase.
        sheet.binding!!.btn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = sheet.childFragmentManager.findFragmentByTag("IapLoginRequiredBottomSheet") as IapLoginDialogFragment
        fun button(v: android.view.View): TextButton? = v as? TextButton
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
        button(login.requireView())!!.performClick()
        idleUntil { EventLog.eventsFlow.value.any { it.name == "purchase_failed" } }
        val failed = EventLog.eventsFlow.value.first { it.name == "purchase_failed" }
        assertEquals(product!!.productId, failed.params!!["product_id"])
        assertTrue(EventLog.eventsFlow.value.any { it.name == "iap_purchase_start" && it.params!!["product_id"] == product.productId })
        // Nothing is unlocked; the sheet stays open for another try.
        assertFalse(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
        assertFalse(sheet.viewModel.isPurchasing.value == true)
        assertTrue(sheet.isAdded)
    }

    /** A purchase that the store reports pending is asked for again until the store holds it as purchased. */
    @Test fun aPendingPurchaseIsActivatedOnceTheStoreCompletesIt() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        main.onDialogRequested(LimitType.OFFLINE)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<PaywallBottomSheet>().single()
        idleUntil { sheet.product != null }
        val productId = sheet.product!!.productId
        val viewModel = sheet.viewModel
        runBlocking {
            viewModel.onPurchasesUpdated(listOf(IapPurchaseInfo("token-1", productId, 0L, PurchaseState.PENDING, true, "{}", "GPA.1", "")))
        }
        assertEquals(true, viewModel.pendingPurchaseEvent.value)
        assertFalse(viewModel.purchaseActivated.value == true)
        BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, listOf(
            Purchase("{\"productId\":\"$productId\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "")))
        try {
            idleUntil { viewModel.purchaseActivated.value == true }
        } finally {
            BillingClient.setTestPurchases(BillingClient.ProductType.INAPP, emptyList())
        }
        assertTrue(viewModel.purchaseActivated.value == true)
        assertEquals(null, viewModel.pendingPurchaseEvent.value)
    }

    /**
     * A learner whose store account holds a plan restores it from the upgrade sheet, which then shows
     * the plan owned in place of its packages and Buy; opened again, it shows it owned from the start.
     */
    @Test fun theUpgradeSheetShowsARestoredPlanOwned() {
        BillingClient.setTestPurchases(BillingClient.ProductType.SUBS, listOf(
            Purchase("{\"productId\":\"heyj_pre12months\",\"purchaseToken\":\"token-own\",\"purchaseState\":0}", "")))
        try {
            var sheet = openUpgradeSheet()
            idleUntil { sheet.cards().size == 4 && sheet.cards().all { it.width > 0 } }
            val restore = sheet.binding!!.btnRestore.getChildAt(0)
            assertTrue(restore.width > 0 && !sheet.binding!!.packageTab.getViewPurchased().isShown)
            restore.performClick()
            idleUntil { sheet.binding!!.packageTab.getViewPurchased().isShown }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Your purchases have been restored",
                org.robolectric.shadows.ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(2131366591).text.toString())
            fun owned(s: app.iap.IapUpgradeBottomSheet) = s.binding!!.packageTab.let { t ->
                t.getViewPurchased().isShown && !t.binding.layoutPackages.isShown && !t.binding.layoutCtaContainer.isShown }
            assertTrue(owned(sheet))
            sheet = openUpgradeSheet()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(owned(sheet))
        } finally {
            BillingClient.setTestPurchases(BillingClient.ProductType.SUBS, emptyList())
            // The restored plan stays with this test (the app's preferences outlive it).
            listOf(AppPreferences.getInstance().prefs, RuntimeEnvironment.getApplication().getSharedPreferences("com.belmevex.heyjapan", 0))
                .forEach { it.edit().remove("member_package_v2").commit() }
        }
    }
}
