package com.belmevex.heyjapan.fragment.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.ConversationActivity
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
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
 * The old main screen's home roadmap: a tap on a lesson opens the lesson's unit list on that lesson, laid out under
 * the status bar that the main screen measured; a tap on a conversation tile opens its conversation through them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeRoadmapLessonTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once).
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, HomeRoadmapLessonTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun aLessonsTapOpensItsUnits() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).setStatusBarHeight(48)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("f0") as MainHomeFragment
        assertTrue("the roadmap", idleUntil { home.lessonItemViews?.all { it.isShown } == true })

        val hiragana = home.lessonItemViews!!.first { it.titleText.text.toString() == "Hiragana" }
        hiragana.imageClick.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(UnitActivity::class.java.name, open.component!!.className)
        assertEquals("1", open.getStringExtra("ID"))
        assertEquals("alphabet", open.getStringExtra("KEY_ID"))

        val units = Robolectric.buildActivity(UnitActivity::class.java, open).setup().get()
        assertEquals("Hiragana", units.findViewById<TextView>(R.id.tv_title_lesson).text.toString())
        assertTrue("the lesson's units", idleUntil { (units.findViewById<RecyclerView>(R.id.rv_unit).adapter?.itemCount ?: 0) > 0 })

        // The first unit's practice shows its first question (the kana chart's kind: read the romaji, pick the kana).
        assertTrue("the lesson stored", idleUntil { PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getSyncUnit().contains("(1)") })
        val list = units.findViewById<RecyclerView>(R.id.rv_unit)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.item_content).performClick()
        val quiz = Robolectric.buildActivity(QuestionsActivity::class.java, shadowOf(units).nextStartedActivityForResult.intent).setup().get()
        assertTrue("the first question", idleUntil { quiz.findViewById<ViewGroup>(R.id.fragment_question).childCount > 0 })
        assertEquals("a", quiz.findViewById<TextView>(R.id.txt_RomajiQuestion).text.toString())
    }

    @Test fun aConversationTileOpensItsConversation() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("f0") as MainHomeFragment
        assertTrue("the roadmap", idleUntil { home.conversationItemViews?.all { it.isShown } == true })

        home.conversationItemViews!!.first().findViewById<android.view.View>(R.id.card_conversation).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(UnitActivity::class.java.name, open.component!!.className)
        assertEquals("conversation", open.getStringExtra("TYPE_LESSON"))

        val units = Robolectric.buildActivity(UnitActivity::class.java, open).setup().get()
        assertTrue("the conversation", idleUntil { shadowOf(units).peekNextStartedActivity() != null })
        assertEquals(ConversationActivity::class.java.name, shadowOf(units).nextStartedActivity.component!!.className)
    }

    @Test fun aTestOutCardOpensTheTestOut() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        // The version-0 home's test-out card over its first two lessons, handing its tap to the old main screen.
        val card = com.belmevex.heyjapan.view.item_unit.ItemTestOutView(main, "7", false, 270, listOf("1", "2"), listOf(0, 1), 1, 2, main, false, 1, 0, 0, false)
        card.view.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(com.belmevex.heyjapan.activity.practice.TestOutActivity::class.java.name, open.component!!.className)
        assertEquals("{\"ids\":[\"1\",\"2\"]}", open.getStringExtra("IDS"))
        assertEquals(1, open.getIntExtra("ID_COUNT_LESSON", -1))
    }

    @Test fun theAlphabetGameLinkOpensTheAlphabetLessonsUnits() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(OldMainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("f0") as MainHomeFragment
        assertTrue("the lessons", idleUntil { home.lessonItemViews?.isNotEmpty() == true })
        // The alphabet-game link's follow-up posts the alphabet lesson on the main screen's home view model.
        com.belmevex.heyjapan.activity.MainStartupTask(main, 11).run()
        assertTrue("the lesson's units", idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == UnitActivity::class.java.name })
        assertEquals("alphabet", shadowOf(main).nextStartedActivity.getStringExtra("KEY_ID"))
    }

    @Test fun theOlderHomesLessonTapOpensItsUnits() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val start = shadowOf(onboarding).nextStartedActivity
        val firstScreen = Robolectric.buildActivity(OldMainActivity::class.java, start).setup()
        val first = firstScreen.get()
        val roadmap = first.supportFragmentManager.findFragmentByTag("f0") as MainHomeFragment
        assertTrue("the lessons", idleUntil { roadmap.lessonItemViews?.isNotEmpty() == true })
        // The settings page's home style choice 0 is stored and the app starts again: the old main screen's home is
        // then HomeFragment (home version 0).
        com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().prefs.edit().putInt("typeScreenHome", 0).commit()
        try {
            val screen = Robolectric.buildActivity(OldMainActivity::class.java, start).setup()
            val main = screen.get()
            var home: HomeFragment? = null
            assertTrue("the home page", idleUntil { home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull(); home != null })
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            var hiragana: com.belmevex.heyjapan.view.item_unit.ItemUnitView? = null
            assertTrue("the roadmap", idleUntil {
                hiragana = home!!.view?.let(::views)?.filterIsInstance<com.belmevex.heyjapan.view.item_unit.ItemUnitView>()?.firstOrNull { it.keyID == "alphabet" }
                hiragana != null
            })
            views(hiragana!!).first { it is android.widget.ImageView && it.hasOnClickListeners() }.performClick()
            val open = shadowOf(main).nextStartedActivity
            assertEquals(UnitActivity::class.java.name, open.component!!.className)
            assertEquals("alphabet", open.getStringExtra("KEY_ID"))
            screen.pause().stop().destroy()
        } finally {
            firstScreen.pause().stop().destroy()
            com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().prefs.edit().remove("typeScreenHome").commit()
        }
    }
}
