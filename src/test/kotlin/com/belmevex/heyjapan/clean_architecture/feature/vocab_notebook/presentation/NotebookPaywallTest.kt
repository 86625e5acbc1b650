package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import app.collector.PaywallAnalytics
import app.di.AppGraphEntryPoint
import app.util5.AppUtils
import billing.FrameTier
import billing.ProductIds
import com.belmevex.heyjapan.activity.OldMainActivity
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import localization.PaywallContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import syrevel.BlockReason2
import vocab.notebook.dialog.BelmeRiaPaywallPromptSheet

/**
 * The notebook's word-limit prompt, shown as the mode picker shows it; Upgrade opens the full-screen paywall, which
 * shows the Platinum price that the billing stand-in offers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotebookPaywallTest {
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


    @Test fun upgradeFromTheWordLimitPromptOpensThePaywallWithTheStorePrice() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val analytics = EntryPointAccessors.fromApplication(app, AppGraphEntryPoint::class.java).appComponent()
            .instance(PaywallAnalytics::class.java)
        assertTrue(AppUtils.showBelmeRiaPaywall(main.supportFragmentManager, PaywallContext(BlockReason2.WORD_LIMIT, limit = 20), analytics))
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = main.supportFragmentManager.findFragmentByTag("BelmeRiaPaywallPromptSheet") as BelmeRiaPaywallPromptSheet
        prompt.binding.primaryButton.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BelmeRiaPaywallActivity::class.java.name, intent?.component?.className)

        val paywall = Robolectric.buildActivity(BelmeRiaPaywallActivity::class.java, intent).setup().get()
        val priceRow = paywall.binding.notebookView as View
        idleUntil { priceRow.visibility == View.VISIBLE }
        // The price row shows the Platinum product that the store (the billing stand-in) lists for the screen.
        assertEquals(View.VISIBLE, priceRow.visibility)
        val product = paywall.billingViewModel.selectedProduct.value!!
        assertEquals(FrameTier.PLATINUM, product.plan)
        assertTrue(product.productId, ProductIds.isPlatinumProduct(product.productId))
        assertEquals(BlockReason2.WORD_LIMIT, paywall.paywallViewModel.state.value.content?.reason)
    }
}
