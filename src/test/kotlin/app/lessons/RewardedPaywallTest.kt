package app.lessons

import adconfig.RewardedTrigger
import alphabet.home.AlphabetHomeFragment
import alphabet.home.AlphabetHomeFragment2
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ads4.LoadState
import app.alphabet3.RewardedUnlockEvent
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import content.text.GroupFiveUiModel
import content.text.GroupSixUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
 * Rewarded ads: the alphabet roadmap's rewarded-gated lesson opens the rewarded paywall sheet
 * (CompatUtils.showRewardedPaywallDialog); its RewardedAdViewModel asks the ad network, which has no ad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class RewardedPaywallTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun aGatedLessonAsksForARewardedAdAndStaysLockedWhenNoneIsAvailable() {
        // The guest has finished the first four hiragana lessons (kept by the server): the fifth, お, is current
        // and gated behind a rewarded ad.
        stubserver.StubServer.backend().alphabetProgress["guest"] = mapOf(
            "hiragana" to listOf("h_a", "h_i", "h_u", "h_e").associateWith { setOf("q1", "q2", "q3") })
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OldMainNavigationView.TAB_ALPHABET, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        var roadmap: AlphabetHomeFragment2? = null
        var lesson: app.alphabet3.Lesson? = null
        assertTrue("the roadmap shows お as the current lesson", idleUntil {
            val home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull()
            roadmap = home?.childFragmentManager?.fragments?.filterIsInstance<AlphabetHomeFragment2>()?.firstOrNull { it.view != null }
            lesson = roadmap?.homeViewModel?.roadMap?.value.orEmpty().flatMap {
                when (it) { is GroupFiveUiModel -> it.lessons; is GroupSixUiModel -> it.lessons; else -> emptyList() }
            }.map { it.actionTarget }.firstOrNull { it.lessonKeyId == "h_o" && it.status == 1 }
            lesson != null
        })
        val fragment = roadmap!!

        // The user taps the lesson: the rewarded paywall sheet opens for the alphabet unlock.
        fragment.onUnitClicked(lesson!!)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(PaywallAdsOrUpgradeDialog.TAG) as PaywallAdsOrUpgradeDialog
        val ads = dialog.rewardedViewModel
        assertEquals(RewardedTrigger.ALPHABET_UNLOCK, ads.trigger)
        // The ad network answers no fill (two retries): the view model reports no ad available, and the
        // sheet swaps its spinner for the watch/upgrade buttons.
        assertTrue("no rewarded ad available", idleUntil {
            ads.uiState.value.availability == LoadState.Unavailable && dialog.binding!!.titleView.visibility == View.VISIBLE
        })
        assertEquals(View.GONE, dialog.binding!!.contentView.visibility)

        // Watch an ad: no ad is ready, so nothing is shown, the sheet stays with its buttons enabled again.
        dialog.binding!!.btnWatchAds.performClick()
        assertTrue(idleUntil { dialog.binding!!.btnWatchAds.isEnabled })
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(dialog.binding!!.btnUpgrade.isEnabled)
        // Nothing is unlocked: the lesson is still behind the rewarded gate.
        assertSame(RewardedUnlockEvent, fragment.homeViewModel.getUnlockState(lesson!!))
        main.finish()
    }
}
