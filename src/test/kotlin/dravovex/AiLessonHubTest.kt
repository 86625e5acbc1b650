package dravovex

import android.content.Intent
import android.os.Looper
import app.lesson.content.ListHolder
import app.feedback.CreditExhaustedDialog
import app.tabs.MainTab
import app.ui.holder.MainPagerAdapter
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity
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
 * The grammar tab of the main screens: its pager page is the AI lesson hub, which lists the curated
 * courses and the guest's own courses from the server stand-in (v2/ai-lessons/course/list); a course
 * opens the lesson content screen, a section's "view all" the view-all screen, and the top bar's
 * credit button, for a guest without a plan, the credits sheet with the free generation limit the server reports.
 * A signed-in learner's Create makes a course on the header's topic through the stand-in and opens it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AiLessonHubTest {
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

    @Test fun grammarTabListsTheCoursesAndOpensThem() {
        val lessons = stubserver.StubServer.backend().aiLessons
        lessons.reset()
        val id = lessons.create("guest", "Buying a train ticket", "N4")

        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val hub = MainPagerAdapter(main, arrayListOf<Any>(MainTab.GRAMMAR)).createFragment(0) as DravoVexFragment
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()

        val curated = hub.binding.firstObject
        val mine = hub.binding.fourthView
        idleUntil { (curated.adapter?.itemCount ?: 0) > 0 && (mine.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, curated.adapter?.itemCount)
        assertEquals(1, mine.adapter?.itemCount)
        hub.binding.root.measure(0, 0)
        hub.binding.root.layout(0, 0, 720, 1600)
        idleUntil { mine.binding.listView.childCount > 0 && curated.binding.listView.childCount > 0 }
        // A curated course's card is as tall as its picture and title.
        val first = curated.binding.listView.getChildViewHolder(curated.binding.listView.getChildAt(0)) as ListHolder
        assertEquals("Ordering at a ramen shop", first.item.binding.titleText.text.toString())
        assertTrue("the card shows its title", first.item.binding.titleText.height > 0)
        assertEquals("New", first.item.binding.badgeText.text.toString())
        // The platinum course (inactive_platinum) shows its badge image, not an in-progress bar.
        val cards = curated.binding.listView.adapter!!
        val platinum = cards.createViewHolder(curated.binding.listView, cards.getItemViewType(2)) as ListHolder
        cards.bindViewHolder(platinum, 2)
        assertEquals(android.view.View.GONE, platinum.item.binding.progressLayout.visibility)
        assertEquals("", platinum.item.binding.badgeText.text.toString())
        val row = mine.binding.listView.getChildViewHolder(mine.binding.listView.getChildAt(0)) as ListHolder
        assertEquals("Buying a train ticket", row.item.binding.titleText.text.toString())

        row.item.binding.rootButton.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val content = shadowOf(main).nextStartedActivity
        assertEquals(DravoVexContentActivity::class.java.name, content.component?.className)
        assertEquals(id, content.getStringExtra("course_id"))

        curated.binding.actionButton.performClick()
        val viewAll = shadowOf(main).nextStartedActivity
        assertEquals(DravoVexViewAllActivity::class.java.name, viewAll.component?.className)
        assertEquals("curated", viewAll.getStringExtra("view_all_type"))
        val list = Robolectric.buildActivity(DravoVexViewAllActivity::class.java, viewAll).setup().get()
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter?.itemCount)

        hub.requireView().findViewById<android.view.View>(2131362260).performClick()
        idleUntil { hub.childFragmentManager.fragments.any { it is CreditExhaustedDialog } }
        val sheet = hub.childFragmentManager.fragments.filterIsInstance<CreditExhaustedDialog>().single()
        assertEquals("the free limit of the server's quota", 3, sheet.requiredCredits)
    }

    @Test fun createMakesTheTopicsLessonAndOpensIt() {
        val lessons = stubserver.StubServer.backend().aiLessons
        lessons.reset()
        val app = RuntimeEnvironment.getApplication()
        // A signed-in learner, as the sign-in screen leaves the app.
        app.getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE).edit().putInt("sign_in", 1).commit()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java)).setup().get()
        val hub = MainPagerAdapter(main, arrayListOf<Any>(MainTab.GRAMMAR)).createFragment(0) as DravoVexFragment
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        val header = hub.binding.thirdView
        val create = header.binding.firstView
        idleUntil { create.width > 0 }

        // An empty topic shows the error banner and makes nothing.
        create.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter a valid topic", texts(hub.binding.secondObject).firstOrNull { it.isNotEmpty() })
        assertEquals(null, shadowOf(main).peekNextStartedActivity())

        (header.binding.secondView as android.widget.EditText).setText("Ordering sushi at a counter")
        Thread.sleep(1000) // the button drops a tap that comes within a second of the last
        create.performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val open = shadowOf(main).nextStartedActivity
        assertEquals(DravoVexContentActivity::class.java.name, open.component?.className)
        // The content screen makes the course and shows its dialogues as the stand-in streams them.
        val content = Robolectric.buildActivity(DravoVexContentActivity::class.java, open).setup().get()
        idleUntil { (content.pageAdapter?.itemCount ?: 0) == 2 }
        assertEquals(2, content.pageAdapter?.itemCount)
        assertEquals("Ordering sushi at a counter", lessons.courses("guest").single().get("topic").asString)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
