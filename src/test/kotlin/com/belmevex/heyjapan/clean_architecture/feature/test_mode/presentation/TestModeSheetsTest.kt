package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.blackfriday3.EventBlackFridayTalkFragment
import app.blackfriday3.IapUpgradeFragment
import app.blackfriday3.SmashFragment
import app.di.AppComponent
import app.dialog.actions.StudyMenuFragment
import app.iap.IapUpgradeBottomSheet
import app.lesson.download2.LoadedPriceState
import app.log2.EventLog
import app.testmode2.TestModeClickListener
import billing.SubscriptionUtils
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.VoucherStore
import java.time.Duration

/**
 * The test sheet that the test-mode screen's own code shows: opened with "open_bf_test_data", it shows the Black
 * Friday test-data sheet, whose step buttons open the event's smash screen at that step; the event screen it opens
 * shows its talk and smash pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class TestModeSheetsTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, done())
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The screen's voucher clear reaches the app's test voucher service: its store forgets the redemptions. */
    @Test fun voucherClearMakesTheTestServiceForgetItsRedemptions() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(TestModeActivity::class.java).setup().get()
        val store = AppComponent.of(app).instance(VoucherStore::class.java)
        store.rules["TESTCODE"] = store.createPackageRecord(5, setOf("pre12months"))
        store.tryRedeem("TESTCODE", "pre12months", "1")
        assertEquals(1, store.activeRedemptionCount("TESTCODE"))
        TestModeClickListener(screen, 2).onClick(null)
        assertEquals(0, store.activeRedemptionCount("TESTCODE"))
    }

    @Test fun blackFridayStepsSheetOpensTheSmashScreenAtAStep() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(TestModeActivity::class.java,
            Intent(app, TestModeActivity::class.java).putExtra("open_bf_test_data", true)).setup().get()
        val fm = screen.supportFragmentManager
        idleUntil("the Black Friday test-data sheet") {
            (fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as? StudyMenuFragment)?.view != null
        }
        val sheet = fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as StudyMenuFragment
        // Step C of the event catalog: 27% left, 11 s.
        val step = views(sheet.requireView()).first { it is TextView && it.text.toString() == "C 27%" }
        generateSequence(step) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("SMASH", next.getStringExtra("screen"))
        assertEquals(27, next.getIntExtra("smash_percent", -1))
        assertEquals(11, next.getIntExtra("smash_left_s", -1))
    }

    /**
     * The event screen that the sheet's "Open Talk screen" opens (test mode on, as a tester's earlier session left
     * it): its talk page, whose taps lead through the talk to its call to action, which brings the smash page; the
     * board takes the store's price check (the billing stand-in's product, unpaid) and counts a hit. Played to its
     * end, the board leads to the offer page: the store's offer product and price, whose purchase comes back unpaid.
     */
    @Test fun blackFridayEventLeadsFromTheTalkThroughTheSmashBoardToTheOffer() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.getInstanceOrCreate(app).prefs.edit().putBoolean("test_mode_active", true).commit()
        val screen = Robolectric.buildActivity(TestModeActivity::class.java,
            Intent(app, TestModeActivity::class.java).putExtra("open_bf_test_data", true)).setup().get()
        val fm = screen.supportFragmentManager
        idleUntil("the Black Friday test-data sheet") {
            (fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as? StudyMenuFragment)?.view != null
        }
        val sheet = fm.findFragmentByTag("EventBlackFridayTestDataBottomSheet") as StudyMenuFragment
        val open = views(sheet.requireView()).first { it is TextView && it.text.toString() == "Open Talk screen" }
        generateSequence(open) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val event = Robolectric.buildActivity(EventBlackFridayActivity::class.java, shadowOf(screen).nextStartedActivity)
            .setup().get()
        val efm = event.supportFragmentManager
        idleUntil("the talk page") { (efm.findFragmentByTag("TALK") as? EventBlackFridayTalkFragment)?.view != null }
        val talk = efm.findFragmentByTag("TALK") as EventBlackFridayTalkFragment
        // Two taps lead from the first step to the last, whose call to action brings the smash page.
        repeat(2) { talk.binding!!.countdownView.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        talk.binding!!.actionButton.performClick()
        idleUntil("the smash page") { (efm.findFragmentByTag("SMASH") as? SmashFragment)?.view != null }
        val smash = efm.findFragmentByTag("SMASH") as SmashFragment
        assertEquals(null, efm.findFragmentByTag("TALK"))
        idleUntil("the board's price check") { smash.viewModel.state.value.priceLoaded }
        // The board shows the stand-in's price of the full-price product.
        assertEquals("$99.99", smash.viewModel.state.value.originalPrice)
        val b = smash.binding!!
        assertEquals("0%", (b.textScore as TextView).text.toString())
        assertEquals("0:05", (b.textTimer as TextView).text.toString())
        b.containerLayout.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val session = smash.viewModel.state.value.session
        assertEquals(1, session.hits)
        assertTrue(session.percent > 0)
        assertEquals("${session.percent}%", (b.textScore as TextView).text.toString())

        // Played to its end: hits until the board reaches its floor (80%), then its call to action once the floor
        // has settled brings the offer page, which shows the offer's product from the store and its price.
        EventLog.enabled = true
        idleUntil("the board's end") { b.containerLayout.performClick(); smash.viewModel.state.value.session.locked }
        assertEquals(80, smash.viewModel.state.value.session.percent)
        idleUntil("the floor") { smash.viewModel.state.value.floored }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        b.actionLayout.performClick()
        idleUntil("the offer page") { (efm.findFragmentByTag("OFFER") as? IapUpgradeFragment)?.view != null }
        val offer = efm.findFragmentByTag("OFFER") as IapUpgradeFragment
        idleUntil("the offer's price") { offer.viewModel.uiState.value.price is LoadedPriceState }
        val prices = (offer.viewModel.uiState.value.price as LoadedPriceState).prices
        assertEquals("heyj_preforever_sale80", prices.productId)
        assertEquals(prices.offerPrice, offer.binding!!.newPriceText.text.toString())
        assertTrue(offer.binding!!.primaryButton.isEnabled)
        // Its buy button opens the upgrade sheet on that product, whose purchase the stand-in answers unpaid.
        offer.binding!!.primaryButton.performClick()
        idleUntil("the failed purchase") { EventLog.eventsFlow.value.any { it.name == "purchase_failed" } }
        assertTrue(efm.findFragmentByTag("IapUpgradeBottomSheet") is IapUpgradeBottomSheet)
        assertTrue(EventLog.eventsFlow.value.any { it.name == "iap_purchase_start" && it.params!!["product_id"] == prices.productId })
        assertEquals(prices.productId, EventLog.eventsFlow.value.first { it.name == "purchase_failed" }.params!!["product_id"])
        assertFalse(SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
    }
}
