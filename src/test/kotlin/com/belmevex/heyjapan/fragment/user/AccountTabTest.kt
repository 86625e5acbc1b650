package com.belmevex.heyjapan.fragment.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.user.SigninActivity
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
 * The main screen's account tab, the older user tab (fragment/home/AccountFragment hosting fragment/user/UserNotLoginFragment,
 * joined from its numbered pieces): signed out it shows the not-signed-in page with the trophies still to earn, counted from
 * the app's stored progress, and its Login link opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AccountTabTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openAccountTab(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val nav = main.findViewById<OldMainNavigationView>(R.id.navigation_view)
        nav.getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OldMainNavigationView.TAB_ACCOUNT, main.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        return main
    }

    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.view != null && it.isResumed }

    @Test fun signedOutTabShowsTheNotSignedInPageAndItsLoginOpensSignIn() {
        // Three login days are stored, as the app counts them; the page lists the 7-day trophy at 3/7.
        val helper = com.belmevex.heyjapan.utils.helper.PreferenceHelper(RuntimeEnvironment.getApplication(), "com.belmevex.heyjapan")
        helper.setAchievementObject(helper.getAchievementObject().apply { setDangNhap(3) })
        val main = openAccountTab()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<UserNotLoginFragment>() != null })
        val page = main.shown<UserNotLoginFragment>()!!.requireView()
        assertTrue("the 7-day login trophy shows the stored count", idleUntil(5_000) { "3/7" in texts(page) })
        assertTrue(main.getString(R.string.trophy_title_cun_cham_chi_vn) in texts(page))

        page.findViewById<View>(R.id.tv_login).performClick()
        assertTrue("the sign-in screen is started", idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SigninActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("ACTION", -1))
    }
}
