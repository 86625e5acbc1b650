/*
 * Watches the system's recording-configuration updates for one AudioRecord's session and marks its
 * WavRecorder as client-silenced.
 */
package app.audio

import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioRecordingConfiguration

class RecordingConfigCallback(
    private val recorder: WavRecorder,
    private val audioRecord: AudioRecord,
) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>?) {
        val cfg = configs?.firstOrNull { it.clientAudioSessionId == audioRecord.audioSessionId } ?: return
        // Sticky: once true, a later unsilenced update cannot clear it.
        recorder.clientSilenced = (recorder.clientSilenced == true) || cfg.isClientSilenced
    }
}
