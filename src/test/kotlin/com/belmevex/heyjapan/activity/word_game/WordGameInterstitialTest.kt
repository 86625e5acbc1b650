package com.belmevex.heyjapan.activity.word_game

import adconfig.InterstitialTrigger
import adconfig.LoadGoogleAdUnit
import android.content.Intent
import android.os.Looper
import android.view.View
import com.belmevex.heyjapan.R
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
import java.time.Duration

/**
 * Interstitials: the word game's ranking (BaseActivity.attachPresenter with InterstitialTrigger.WORD_GAME_RANK)
 * has AdsDecisionViewModel decide on the AdMob interstitial from the ads config; the ad stand-in has no fill, so the
 * ad is dropped and the back button closes the screen at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class WordGameInterstitialTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 30_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theRankingAsksForAnInterstitialAndGoesOnWithoutFill() {
        val app = RuntimeEnvironment.getApplication()
        val prepare = Robolectric.buildActivity(WordGamePrepareActivity::class.java,
            Intent(app, WordGamePrepareActivity::class.java).putExtra("GAME_ID", 1)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        prepare.findViewById<View>(R.id.btn_rank).performClick()
        val next = shadowOf(prepare).nextStartedActivity
        assertEquals(WordGameRankActivity::class.java.name, next.component!!.className)
        val rank = Robolectric.buildActivity(WordGameRankActivity::class.java, next).setup().get()

        val ads = rank.delegate!!
        assertEquals(InterstitialTrigger.WORD_GAME_RANK, ads.viewModel.adUnit)
        assertTrue("the AdMob interstitial is asked for", ads.viewModel.uiState.value.decision is LoadGoogleAdUnit)
        assertTrue("no fill: the ad is dropped", idleUntil { ads.interstitial == null })
        assertFalse(ads.canShowInterstitial())

        rank.binding.backButton.performClick()
        assertTrue("the screen closes without an ad", idleUntil(5_000) { rank.isFinishing })
    }
}
