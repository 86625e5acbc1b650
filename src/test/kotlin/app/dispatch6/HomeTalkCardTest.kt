package app.dispatch6

import android.os.Looper
import android.view.View
import app.course.model.LanmelixLesson
import app.onboarding2.AccessStateObserver
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The course's conversation (Saying hello) is the learning home's talk card; its tap plays its lesson in the lesson player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomeTalkCardTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    @After fun newHomeSwitchOff() { AppPreferences.getInstance().prefs.edit().remove("test_mode_new_home_ui_active").commit() }

    private fun idleUntil(cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    @Test fun theTalkCardPlaysItsConversation() {
        AppPreferences.getInstance().prefs.edit().putInt("test_mode_new_home_ui_active", 1).commit()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        AccessStateObserver.openHome(onboarding)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(onboarding).nextStartedActivity).setup().get()
        var home: HomeLearningFragment? = null
        assertTrue(idleUntil {
            home = main.supportFragmentManager.fragments.filterIsInstance<HomeLearningFragment>().firstOrNull()
            home?.lessonAdapter?.currentList.orEmpty().any { it is LanmelixLesson }
        })
        val position = home!!.lessonAdapter!!.currentList.indexOfFirst { it is LanmelixLesson }
        val list = home!!.binding!!.recyclerView
        list.scrollToPosition(position)
        fun card(): View? = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.talk_card)
        assertTrue(idleUntil { card() != null })
        while (shadowOf(main).nextStartedActivityForResult != null) { /* what the main screen opened on its own */ }
        card()!!.performClick()
        // The download sheet fetches the lesson's package, then the lesson player opens on its question.
        assertTrue(idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LessonActivity::class.java.name, intent.component!!.className)
        assertEquals("conv_hello", intent.getStringExtra("KEY_ID"))
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { lesson.lessonViewModel.questionsLiveData.value?.map { it.questionId } == listOf("c1q1") })
    }
}
