package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import app.binding.ButtonBindingFactory
import app.onboarding2.OnboardingFragment2
import app.ui.binding.InputBinding
import com.belmevex.heyjapan.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Test mode as a tester reaches it: on the first start (the splash fetches the remote config), seven
 * taps on the onboarding mascot ask for the tester password; the right one opens the test-mode screen,
 * whose switches keep their state in the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class TestModeTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(what, check())
    }

    private fun switchIn(view: View): CompoundButton = view as? CompoundButton
        ?: (view as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { switchIn(g.getChildAt(it)) }.getOrNull() } }

    @Test fun mascotPasswordOpensTestModeAndASwitchIsKept() {
        val ctx = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.packageName)
        val launcher = ctx.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        val splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java),
            main.setClassName(ctx.packageName, launcher)).setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        waitFor("the language picker is shown") { picker.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        val next = shadowOf(splash).nextStartedActivity
        val onboarding = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(FragmentActivity::class.java), next)
            .setup().get()
        looper.idle()

        val language = onboarding.supportFragmentManager.fragments.single { it is OnboardingFragment2 }.requireView()
        repeat(7) { language.findViewById<View>(R.id.mascot_iv).performClick() }
        looper.idle()
        val ask = ShadowDialog.getLatestDialog() as ButtonBindingFactory
        val input = ask.binding as InputBinding
        input.editText.setText(FirebaseRemoteConfig.getInstance().getString("config_tester_password"))
        input.button.performClick()
        looper.idle()
        val opened = shadowOf(onboarding).nextStartedActivity
        assertEquals(TestModeActivity::class.java.name, opened?.component?.className)

        val testMode = Robolectric.buildActivity(TestModeActivity::class.java, opened).setup().get()
        looper.idle()
        val fullLesson = switchIn(testMode.binding.questionItem1)
        assertEquals(false, fullLesson.isChecked)
        fullLesson.performClick()
        looper.idle()
        testMode.finish()

        // Opened again, the screen reads the kept switch back.
        val again = Robolectric.buildActivity(TestModeActivity::class.java, Intent(opened)).setup().get()
        looper.idle()
        assertEquals(true, switchIn(again.binding.questionItem1).isChecked)
    }

    /** The test-mode menu's entries 14 and 15 open the question-kind filter and the writing practice over the test-mode screen. */
    @Test fun testModeMenuOpensKindFilterAndWriting() {
        val screen = Robolectric.buildActivity(TestModeActivity::class.java).setup().get()
        looper.idle()
        app.testmode2.TestModeMenuAction(screen, 14).execute()
        assertEquals(TestKindFilterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        app.testmode2.TestModeMenuAction(screen, 15).execute()
        assertEquals(TestWritingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    /**
     * The logging switch, once the app starts again, has the IAP log kept: the test-mode menu's entry 1 shares
     * it as a file with the logged line, entry 2 deletes it (entry 1 then shares nothing).
     */
    @Test fun loggingSwitchKeepsTheIapLogForTheMenu() {
        val screen = Robolectric.buildActivity(TestModeActivity::class.java).setup().get()
        looper.idle()
        switchIn(screen.binding.questionItem6).performClick()
        looper.idle()
        audio.DebugLogger.init(screen.application)
        audio.DebugLogger.log("PURCHASE", "kept line")
        app.testmode2.TestModeMenuAction(screen, 1).execute()
        val chooser = shadowOf(screen).nextStartedActivity
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(java.io.File(java.io.File(screen.cacheDir, "testlog"), uri.lastPathSegment!!).readText().contains("PURCHASE | kept line"))
        app.testmode2.TestModeMenuAction(screen, 2).execute()
        app.testmode2.TestModeMenuAction(screen, 1).execute()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    /** The startup test button opens the splash screen. */
    @Test fun startupTestButtonOpensSplash() {
        val screen = Robolectric.buildActivity(TestModeActivity::class.java).setup().get()
        looper.idle()
        screen.binding.option10Button.performClick()
        looper.idle()
        assertEquals(com.belmevex.heyjapan.activity.splash.SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    /** The question-kind filter screen opens (its view model comes from Hilt), lists the kinds, keeps a checked one and turns test mode on. */
    @Test fun testKindFilterOpensAndTurnsTestModeOn() {
        val screen = Robolectric.buildActivity(TestKindFilterActivity::class.java).setup().get()
        looper.idle()
        val row = (screen.binding.rvKinds.findViewHolderForAdapterPosition(0) as app.model3.QuestionViewHolder).binding
        val kind = app.model2.QuestionKind.ALPHABET_CHOOSE_WRITING
        assertEquals(kind.name, row.button.text.toString())
        assertEquals(kind.value, row.layout.text.toString())
        assertEquals("", row.view1.text.toString())
        row.view1.performClick()
        looper.idle()
        assertEquals(setOf(kind.name), Robolectric.buildActivity(TestKindFilterActivity::class.java).setup().get().viewModel.kinds.value)
        assertEquals(false, screen.binding.btnTestModeOn.isSelected)
        screen.binding.btnTestModeOn.performClick()
        looper.idle()
        assertEquals(true, screen.viewModel.testModeEnabled.value)
        assertTrue(screen.isFinishing)
    }

    /** The writing practice of test mode opens on the hiragana source; its buttons switch to the courses and the stroke hint off. */
    @Test fun testWritingOpensAndSwitchesSource() {
        val screen = Robolectric.buildActivity(TestWritingActivity::class.java).setup().get()
        looper.idle()
        assertEquals("Hiragana", screen.binding.titleView.text.toString())
        screen.binding.fifthButton.performClick()
        screen.binding.secondaryLayout.performClick()
        looper.idle()
        assertEquals(testmode.TestWritingPanel.COURSES, screen.viewModel.uiState.value.panel)
        assertEquals(false, screen.viewModel.uiState.value.hintVisible)
        assertTrue(screen.binding.titleView.text.startsWith("Khoá học"))
    }
}
