package alphabet.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account3.AccountFragment2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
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
import java.time.Duration

/**
 * In-house ads: the splash fetches the country's in-house ads (ads/adsInhouse on the server stand-in); the
 * alphabet home shows their top-5 banner, and its view and its click each reach ads/adsInhouseAction; the account
 * page shows their top-2 banner, whose click is counted there and opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class InHouseBannerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theAlphabetHomeShowsTheInHouseBannerAndCountsItsViewAndClick() {
        val app = RuntimeEnvironment.getApplication()
        val backend = stubserver.StubServer.backend()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val prefs = app.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        assertTrue("the splash keeps the in-house ads", idleUntil { !prefs.getString("data_adsInHouse", "").isNullOrEmpty() })

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var home: AlphabetHomeFragment? = null
        assertTrue("the banner is shown", idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull { it.view != null }
            home?.items?.isNotEmpty() == true
        })
        assertEquals("alphabet_course_sale", home!!.items.single().adsInHouseBannerName)
        assertEquals(View.VISIBLE, home!!.binding!!.rootView.visibility)

        fun actions(click: String) = backend.events.filter {
            it["path"]!!.endsWith("ads/adsInhouseAction") && it["name"] == "alphabet_course_sale" && it["click"] == click
        }
        assertTrue("its view is counted", idleUntil { actions("0").isNotEmpty() })

        val pages = home!!.binding!!.pagerSuggest.getChildAt(0) as RecyclerView
        assertTrue(idleUntil(5_000) { pages.findViewHolderForAdapterPosition(0) != null })
        // The slide names the offer it opens, not the banner's tracking name.
        assertEquals("Premium", (pages.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.TextView).text.toString())
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue("its click is counted", idleUntil { actions("1").isNotEmpty() })
        assertEquals("1", actions("1").single()["ad_group_id"])
    }

    @Test fun theAccountPageShowsTheTopBannerAndItsClickIsCountedAndOpensTheLink() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app.packageName, "com.belmevex.heyjapan.activity.splash.SplashActivity")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup()
        val prefs = app.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        assertTrue("the splash keeps the in-house ads", idleUntil { !prefs.getString("data_adsInHouse", "").isNullOrEmpty() })

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        fun page() = main.supportFragmentManager.fragments.flatMap { listOf<Fragment>(it) + it.childFragmentManager.fragments }
            .filterIsInstance<AccountFragment2>().firstOrNull { it.view != null && it.isResumed }
        assertTrue("the signed-out page is shown", idleUntil { page() != null })
        val banner = page()!!.binding!!.bannerTopView as AccountBannerTop2View
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("account_study_plan", (banner.banners.single() as BannerAndroid).name)

        val pages = (banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        assertTrue(idleUntil(5_000) { pages.findViewHolderForAdapterPosition(0) != null })
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://heyjapan.example/study-plan", next.dataString)
        assertTrue("its click is counted", idleUntil { stubserver.StubServer.backend().events.any {
            it["path"]!!.endsWith("ads/adsInhouseAction") && it["name"] == "account_study_plan" && it["click"] == "1" && it["ad_group_id"] == "1"
        } })
    }
}
