package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ScrollViewHolder
import com.belmevex.heyjapan.R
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
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration

/** The video's speaking practice: Record, then Stop, and the stand-in's score shows on the sentence. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class VideoPracticeScoreTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    private fun label(v: ViewGroup) = (v.getChildAt(0) as TextView).text.toString()

    /** The learner's voice: a 200 Hz tone, at a microphone's pace (32 bytes a millisecond at 16 kHz). */
    private val voice = object : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            Thread.sleep(maxOf(1L, sizeInBytes / 32L))
            for (i in offsetInBytes until offsetInBytes + sizeInBytes - 1 step 2) {
                val v = (6000 * Math.sin(2 * Math.PI * 200 * (i / 2) / 16000)).toInt()
                audioData[i] = v.toByte(); audioData[i + 1] = (v shr 8).toByte()
            }
            return sizeInBytes
        }
    }

    @Test fun recordThenStopShowsTheSentencesScore() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(voice)
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("extra_video_id", "v-201")
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().visible().get()
        idleUntil { detail.practiceViewModel().items.isNotEmpty() }
        tap(detail.binding.extraButtonView)

        val record = detail.speakingTab().binding.record
        assertEquals("Record", label(record))
        tap(record)
        idleUntil { label(record) == "Stop" }
        Thread.sleep(1500)
        tap(record)
        idleUntil { detail.practiceViewModel().items[0].score != null && label(record) == "Record" }

        // The stand-in heard about 1.5 s of the sentence's 2.8 s; the page shows the sentence's score.
        val score = detail.practiceViewModel().items[0].score!!
        looper.idle()
        val page = ((detail.speakingTab().binding.pager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0) as ScrollViewHolder).binding
        assertEquals(View.VISIBLE, page.rootLayout.visibility)
        val feedback = if (score >= 70) R.string.text_feedback_very_good else if (score >= 41) R.string.text_feedback_good else R.string.text_feedback_bad
        assertEquals(app.getString(feedback), (page.titleView as TextView).text.toString())
    }
}
