package com.belmevex.heyjapan.utils.helper

import android.Manifest
import android.media.AudioRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The question recorder: a recording, stopped, gives the microphone back, and the next recording takes it again. */
@RunWith(RobolectricTestRunner::class)
class AudioRecorderTest {
    @Test fun stoppingReleasesTheMicrophoneAndTheNextRecordingTakesItAgain() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorder = AudioRecorder(app)
        recorder.startRecording()
        val first = recorder.recorder
        recorder.stopRecording()
        assertEquals(AudioRecord.STATE_UNINITIALIZED, first.state)

        recorder.startRecording()
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.recorder.recordingState)
        recorder.stopRecording()
    }
}
