package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The video detail: its subtitles follow the player's position; in the speaking practice a recording whose scoring
 * fails reports it once; a failed load offers a retry, and the loaded video shows its level, genre and views.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPracticeErrorTest {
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

    @Test fun failedScoringShowsTheLoadErrorToast() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("extra_video_id", "v-201")
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        idleUntil { detail.practiceViewModel().items.isNotEmpty() }

        // The recording file is missing, so the scoring request fails.
        detail.practiceViewModel().onRecordingStopped(File(app.cacheDir, "missing.wav"))
        // The app's styled toast: its own view, whose text view holds the message.
        idleUntil { ShadowToast.getLatestToast() != null }
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(2131366591)
        assertEquals(app.getString(R.string.video_practice_load_error), message.text.toString())
        assertEquals(false, detail.practiceViewModel()._errorState.value)
    }

    @Test fun subtitlesFollowThePlayersPosition() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("extra_video_id", "v-201")
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        idleUntil { detail.videoDetail != null }

        // The player's poll reports 4.5 s: the second line (from 4 s) is the playing one.
        detail.player().onPlaybackPosition(4500L, 0f)
        assertEquals(4500L, detail.positionMs)
        assertEquals(1, detail.subtitleTab().activeIndex)
    }

    @Test fun failedLoadRetriesAndShowsLevelGenreAndViews() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("extra_video_id", "v-201")
        // The server is down while the page opens: the state panel shows the error and its retry.
        stubserver.StubServer.stop()
        val detail = try {
            Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().visible().get()
                .also { d -> idleUntil { d.stateBinding?.quinaryView?.visibility == View.VISIBLE } }
        } finally {
            stubserver.StubServer.start()
        }
        assertEquals(View.GONE, detail.binding.optionOneView.visibility)
        val retry = detail.stateBinding!!.secondaryView
        assertTrue("Try again is not laid out", retry.isShown && retry.width > 0 && retry.height > 0)
        retry.performClick()
        idleUntil { detail.videoDetail != null }
        assertEquals(View.GONE, detail.stateBinding!!.quinaryView.visibility)
        assertEquals(View.VISIBLE, detail.binding.optionOneView.visibility)
        assertEquals("Medium", detail.binding.actionButton.text.toString())
        assertEquals("Travel", detail.binding.titleText.text.toString())
        assertEquals("1.3M views", (detail.binding.descriptionText as TextView).text.toString())
    }
}
