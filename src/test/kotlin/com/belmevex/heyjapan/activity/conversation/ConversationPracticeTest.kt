package com.belmevex.heyjapan.activity.conversation

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import app.di.AppComponent
import app.promo.data.UltPromoRepository
import bottomsheets.ConfirmBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The spoken conversation practice (Practice2ConversationActivity) and what its end offers. Its chain
 * (UnitsConversationActivity, DetailUnitConversationActivity, PracticeConversationActivity) has no
 * starter in the built tree (the conversation tab that opened it is not built), so the test enters at
 * the listening screen, whose Next opens the practice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ConversationPracticeTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            // Retrofit answers on the main thread on a device (its platform is picked by the VM's name, once);
            // the practice screens' callbacks touch views as they get the answer.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform", true, ConversationPracticeTest::class.java.classLoader)
            System.setProperty("java.vm.name", vm)
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(250))
            Thread.sleep(5)
        }
    }

    /** Opens the practice from the listening screen's Next and skips each of the learner's lines to the result. */
    private fun practiseToTheEnd(): Practice2ConversationActivity {
        val app = RuntimeEnvironment.getApplication()
        val listen = Robolectric.buildActivity(PracticeConversationActivity::class.java,
            Intent(app, PracticeConversationActivity::class.java)
                .putExtra("iS_SUBTITLE", true).putExtra("ID_CONVERSATION", "cafe_order")
                .putExtra("ID_TOPIC", 301).putExtra("KEY_ID", "cafe_order_1").putExtra("POS_CLICK", 1)).setup().get()
        idleUntil { listen.adapter != null }
        listen.binding.btnNext.performClick()
        idleUntil { shadowOf(listen).peekNextStartedActivity() != null }
        val opened = shadowOf(listen).nextStartedActivity
        assertEquals(Practice2ConversationActivity::class.java.name, opened?.component?.className)
        val practice = Robolectric.buildActivity(Practice2ConversationActivity::class.java, opened).setup().get()
        idleUntil {
            if ((practice.state == 2 || practice.state == 3) && !practice.isSkipping) practice.binding.tvSkip.performClick()
            practice.binding.cardNext.visibility == View.VISIBLE
        }
        return practice
    }

    /**
     * The first practice finished with Next shows the Lesson+ promo sheet (config_ult_promo active,
     * free user) and stores that it was shown for the conversation trigger; the next practice's
     * Next leaves without it.
     */
    @Test fun theLessonPlusPromoShowsOnceAfterAConversation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val prefs = (AppComponent.of(app).ultPromoRepositoryProvider.get() as UltPromoRepository).dataSource.preferences
        // The learner picked English in the start's language picker, which keeps it here.
        prefs.putValue("en", "language_device_2")
        val first = practiseToTheEnd()
        // The stand-in's four lines, all skipped.
        assertEquals("0/4", first.binding.tvResult.text.toString())
        first.binding.btnNext.performClick()
        idleUntil { first.supportFragmentManager.findFragmentByTag("LessonPlusIntroDialog") != null }
        val sheet = first.supportFragmentManager.findFragmentByTag("LessonPlusIntroDialog")
        assertTrue(sheet is ConfirmBottomSheet && sheet.dialog?.isShowing == true)
        assertTrue(!first.isFinishing)
        assertEquals(true, prefs.getValue("ult_promo_shown_conversation"))

        val second = practiseToTheEnd()
        second.binding.btnNext.performClick()
        idleUntil { second.isFinishing }
        assertNull(second.supportFragmentManager.findFragmentByTag("LessonPlusIntroDialog"))
        assertTrue(second.isFinishing)
    }
}
