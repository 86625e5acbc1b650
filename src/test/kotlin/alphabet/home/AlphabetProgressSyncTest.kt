package alphabet.home

import android.content.Intent
import android.os.Looper
import app.alphabet3.AlphabetLessonProgressSync
import app.alphabet3.AlphabetScript
import app.di.AppComponent
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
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
import repository.AlphabetLessonService
import java.time.Duration

/**
 * Alphabet progress saved while the server cannot be reached stays on the device: the alphabet tab's roadmap
 * load keeps it over the server's map, and the kana chart marks its kana learnt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AlphabetProgressSyncTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun progressSavedOfflineIsKeptAndShownInTheChart() {
        val backend = stubserver.StubServer.backend()
        backend.reset()
        val ctx = RuntimeEnvironment.getApplication()
        val repository = AppComponent.of(ctx).instance(AlphabetLessonService::class.java)
        val progress = AlphabetLessonProgressSync("h_ka", AlphabetScript.HIRAGANA, true, true, true, "English", listOf("h_ka"))
        // The lesson's end saves its progress while the server is down: nothing arrives, the device keeps it.
        stubserver.StubServer.stop()
        try {
            runBlocking { repository.saveSyncLaterProgress(AlphabetScript.HIRAGANA, "h_ka", progress) }
        } finally {
            stubserver.StubServer.start()
        }
        assertTrue(backend.alphabetProgress.isEmpty())

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(ctx, MainActivity::class.java)).setup().get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ALPHABET).performClick()
        var home: AlphabetHomeFragment? = null
        idleUntil { home = main.supportFragmentManager.fragments.filterIsInstance<AlphabetHomeFragment>().firstOrNull(); home?.view != null }
        // The roadmap's load stores the server's map with the kept progress over it; then the chart page.
        val map = repository.let { (it as app.download2.AlphabetRepositoryImpl).localDataSource.getAlphabetFile(AlphabetScript.HIRAGANA) }
        assertTrue("the roadmap stores the alphabet map", idleUntil { map.length() > 0 })
        (home!!.binding!!.tabs as TabLayout).getTabAt(2)!!.select()
        var chart: KanaChartFragment? = null
        assertTrue("the chart shows the table", idleUntil {
            chart = home!!.childFragmentManager.fragments.filterIsInstance<KanaChartFragment>().firstOrNull { it.view != null }
            chart?.items.orEmpty().isNotEmpty()
        })
        val learnt = chart!!.items.filter { it.isCompleted }.map { it.displayChar }
        assertEquals("only the kana of the kept lesson is learnt", listOf("か"), learnt)
    }
}
