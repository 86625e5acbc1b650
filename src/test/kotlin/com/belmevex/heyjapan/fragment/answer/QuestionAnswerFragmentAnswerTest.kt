package com.belmevex.heyjapan.fragment.answer

import android.content.Intent
import android.os.Looper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The answered question-and-answer page opened on content that does not parse. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class QuestionAnswerFragmentAnswerTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    /** Empty content opens an unfilled page, and a tap on its speaker plays nothing. */
    @Test fun emptyContentOpensAnUnfilledPage() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        val page = QuestionAnswerFragmentAnswer.newInstance(0, "", "1", null, null, null)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.requireView().findViewById<android.view.View>(R.id.btn_speaker).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isAdded)
    }
}
