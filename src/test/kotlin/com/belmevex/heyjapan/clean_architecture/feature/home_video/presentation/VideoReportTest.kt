package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.wordgame.filter.FeedbackDialog
import com.belmevex.heyjapan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The video page's report a problem: the header's report icon, a reason, a line, Send. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class VideoReportTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return done()
    }

    private fun tap(v: View) {
        assertTrue("$v is shown with a size", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        Thread.sleep(600) // the buttons drop a tap within 500 ms (wall clock) of their last one
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Send waits for a reason; with one (and a line, or none) it closes the sheet and the stand-in keeps the report. */
    @Test fun reportWithAReasonReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("extra_video_id", "v-201")
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        idleUntil { detail.videoDetail != null }
        val reports = { stubserver.StubServer.backend().events.filter { it["path"]!!.endsWith("v2/videos/v-201/report") } }
        for (line in listOf("The translation is wrong", "")) {
            tap(detail.binding.shareButton)
            val sheet = detail.supportFragmentManager.fragments.filterIsInstance<FeedbackDialog>().single()
            val send = sheet.requireView().findViewById<View>(2131362640)
            tap(send)
            assertEquals(0.5f, send.alpha)
            assertTrue(sheet.isAdded)
            tap(sheet.requireView().findViewById(R.id.translationButton))
            sheet.requireView().findViewById<EditText>(2131362997).setText(line)
            tap(send)
            assertFalse(sheet.isAdded)
            assertTrue(idleUntil { reports().any { it["description"] == line } })
        }
        assertEquals(listOf("translation", "translation"), reports().map { it["error_type"] })
    }
}
