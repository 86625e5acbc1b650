package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.auth5.AuthRepository
import app.di.AppComponent
import app.draneren.DraneRenFragment
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import com.belmevex.heyjapan.activity.OldMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * The video detail and the watch history, as a signed-in user reaches them from the video tab
 * (its own class: the signed-in account must be the first of the run's JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class VideoHistoryTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /**
     * The featured video tapped in the tab opens its detail, filled from v2/videos/{id} (title and
     * transcript); the signed-in user's history (v2/videos/history) then lists it.
     */
    @Test fun openedVideoShowsItsDetailAndJoinsTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        stubserver.StubServer.backend().addUser("viewer@test.example", "secret123", "Viewer")
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60719")
        runBlocking { AppComponent.of(app).instance(AuthRepository::class.java).signIn("viewer@test.example", "secret123") }
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val tab = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VIDEO_LEARNING)).createFragment(0) as DraneRenFragment
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val b = tab.binding!!
        idleUntil { b.tvTitle.text.isNotEmpty() }
        b.cardHero.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened?.component?.className)

        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, opened).setup().get()
        idleUntil { detail.videoDetail != null }
        assertEquals("Buying a Shinkansen ticket", (detail.binding.headerView as TextView).text.toString())
        assertEquals(3, detail.subtitleTab().adapter.items.size)

        b.btnHistory.performClick()
        val history = Robolectric.buildActivity(VideoHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { history.gridAdapter.itemCount > 0 }
        assertEquals("v-201", history.gridAdapter.items[0].id)
        assertEquals(View.VISIBLE, history.binding.extraView.visibility)
    }
}
