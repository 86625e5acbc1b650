package com.belmevex.heyjapan.activity

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.survey.SurveyDialog
import com.belmevex.heyjapan.utils.instance.AppPreferences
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
 * The home prompts of the main screen's dialog queue, each when its own condition holds. (The study
 * reminder's is StudyReminderDialogTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HomePromptsTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertTrue(what, done())
    }

    @Test fun anActiveSurveyIsOfferedAfterThePremiumPopup() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        // The survey of the remote config ("config_survey", which the app stores as it applies the config):
        // for everyone, once. Set once the main screen has applied the config, which would overwrite it.
        val prefs = AppPreferences.getInstanceOrCreate(app).prefs
        idleUntil("the main screen applies the remote config") { prefs.contains("config_survey") }
        prefs.edit().putString("config_survey", """
            {"active":true,"name":"level_check","firstOpen":true,"all":true,"premium":false,"repeats":0,
             "survey":{"image":"https://cdn.heyjapan.example/survey/level_check.png","url":"https://heyjapan.example/survey/level_check"}}
        """.trimIndent()).commit()
        // The home tab calls this once its content is in; the navigation's animation then runs the dialog queue.
        main.showNavigation()
        val fm = main.supportFragmentManager
        idleUntil("the premium popup comes first") { fm.fragments.any { it is premium.PremiumPopup } }
        (fm.fragments.first { it is premium.PremiumPopup } as DialogFragment).dismiss()
        idleUntil("then the survey") { fm.fragments.any { it is SurveyDialog && it.view != null } }
        val survey = fm.fragments.first { it is SurveyDialog } as SurveyDialog
        assertEquals("https://heyjapan.example/survey/level_check", survey.url)
        assertEquals("the showing is counted", 1, AppPreferences.getInstance().getCountShowSurvey("level_check"))
    }
}
