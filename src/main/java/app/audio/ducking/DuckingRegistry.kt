package app.audio.ducking

import adplayer.AdHandle
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Which interruptions are active (the app in the foreground, another app's audio) and the live ads
 * whose volume follows them. While any interruption is registered the ads are ducked; once none is
 * left they are restored (AdVolumeDuckingCoroutine). It is also the audio-focus listener: losing
 * focus registers AUDIO and regaining it unregisters it. Every field is guarded by [lock].
 */
object DuckingRegistry : AudioManager.OnAudioFocusChangeListener {

    @JvmField
    val lock = Any()

    /** Weak references to the live ads; cleared ones are pruned on each change. */
    @JvmField
    val entries = ArrayList<WeakReference<AdHandle>>()

    @JvmField
    val activeTypes: MutableSet<InterruptionType> = LinkedHashSet()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun register(type: InterruptionType) {
        synchronized(lock) {
            activeTypes.add(type)
        }
        applyVolume()
    }

    @JvmStatic
    fun unregister(type: InterruptionType) {
        synchronized(lock) {
            activeTypes.remove(type)
        }
        applyVolume()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> register(InterruptionType.AUDIO)
            AudioManager.AUDIOFOCUS_GAIN -> unregister(InterruptionType.AUDIO)
        }
    }

    /** Ducks the ads while any interruption is active, restores them when none is. */
    private fun applyVolume() {
        val ducking = synchronized(lock) { activeTypes.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = AdVolumeDuckingCoroutine(ducking, null) as suspend CoroutineScope.() -> Unit)
    }
}
