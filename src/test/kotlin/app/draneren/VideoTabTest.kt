package app.draneren

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutHeaderBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoTopicActivity
import com.belmevex.heyjapan.activity.OldMainActivity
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
 * The video tab of the main screens: its pager page shows the home feed the server stand-in
 * computes from its videos (v2/videos/home, genres): the most viewed lesson as the hero and a
 * section per genre, whose "view more" opens that genre's topic screen with its lessons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class VideoTabTest {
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

    @Test fun videoTabShowsTheHomeFeedAndOpensATopic() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val tab = MainPagerAdapter(main, arrayListOf<Any>(MainTab.VIDEO_LEARNING)).createFragment(0) as DraneRenFragment
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val b = tab.binding!!
        idleUntil { b.layoutSections.childCount > 0 && b.tvTitle.text.isNotEmpty() }
        assertEquals("Buying a Shinkansen ticket", b.tvTitle.text.toString())
        assertEquals("a section per genre with lessons", 2, b.layoutSections.childCount)
        val travel = LayoutHeaderBinding.bind((b.layoutSections.getChildAt(1) as ViewGroup).getChildAt(0))
        assertEquals("Travel", travel.tvTitle.text.toString())
        travel.btnViewMore.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(VideoTopicActivity::class.java.name, next?.component?.className)

        // The topic screen lists the genre's lessons (v2/videos/list).
        val topic = Robolectric.buildActivity(VideoTopicActivity::class.java, next).setup().get()
        val list = topic.findViewById<RecyclerView>(R.id.video_topic_grid)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter?.itemCount)
    }
}
