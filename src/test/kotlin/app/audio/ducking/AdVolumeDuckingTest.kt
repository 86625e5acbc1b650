package app.audio.ducking

import adplayer.AdPlayerControls
import adplayer.AdPlayerHolder
import adplayer.AdVolumeState
import adplayer.CardButtonView
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** An ad ducked while another app plays comes back at the volume the user had set. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdVolumeDuckingTest {
    @Test fun restoringPlaysAtTheUsersVolume() {
        val volumes = ArrayList<Float>()
        val button = object : CardButtonView {
            override fun stop() {}
            override fun setVolume(volume: Float) { volumes.add(volume) }
        }
        val player = object : AdPlayerControls.Player { override fun setMuted(muted: Boolean) {} }
        val ad = AdPlayerHolder(AdVolumeState(volume = 0.5f, button = button), AdPlayerControls(player))
        synchronized(DuckingRegistry.lock) { DuckingRegistry.entries.add(WeakReference(ad)) }
        DuckingRegistry.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS)
        DuckingRegistry.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0.2f, 0.5f), volumes)
        assertEquals(0.5f, ad.state.volume, 0f)
    }
}
