package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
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

/**
 * The theory screen's bottom banner (ads.BannerAdManager outside Russia): a free user's slot asks the ad network
 * for a banner, and with no fill (the ad stand-in) the slot is hidden again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class TheoryBannerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun aBannerWithNoFillLeavesTheSlotHidden() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, NewTheoryActivity::class.java)
            .putExtra("ID", "4").putExtra("KEY_ID", "numbers").putExtra("NAME", "Numbers").putExtra("UNIT_ID", 1)
        val theory = Robolectric.buildActivity(NewTheoryActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val slot = theory.binding.icon.contentLayout as ViewGroup
        val banner = (0 until slot.childCount).map { slot.getChildAt(it) }.filterIsInstance<AdView>().single()
        assertTrue("the banner was asked for", banner.adUnitId.isNotEmpty())
        assertEquals(View.GONE, slot.visibility)
    }
}
