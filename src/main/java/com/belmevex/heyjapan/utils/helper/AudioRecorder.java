/*
 * Records microphone audio as mono 16-bit PCM at 44100 Hz into question_azure.wav in the app's
 * files directory. The constructor creates the AudioRecord only when RECORD_AUDIO is granted.
 * startRecording starts capture, sets isRecording and launches a thread running
 * TaskDispatcher(this, 21). stopRecording clears the flag, stops and releases the recorder, then
 * overwrites the first 44 bytes of the file with a WAV header sized from the file's length.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.Context;
import android.media.AudioRecord;
import android.widget.Toast;

import app.task3.TaskDispatcher;
import app.util2.ColorCompat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class AudioRecorder {
    public final int bufferSize;
    public final Context context;
    public final File outputFile;
    public AudioRecord recorder;
    public boolean isRecording;

    public AudioRecorder(Context context) {
        // 16 is AudioFormat.CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT; the same values are
        // passed to every AudioRecord built here.
        this.bufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        this.context = context;
        this.outputFile = new File(context.getFilesDir(), "question_azure.wav");
        // A result other than 0 (PERMISSION_GRANTED) leaves recorder null, and startRecording then
        // only shows the toast.
        if (ColorCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != 0) {
            return;
        }

        this.recorder = new AudioRecord(1, 44100, 16, 2, this.bufferSize);
    }

    public final void startRecording() {
        // A recorder released by stopRecording is made again for this recording.
        if (this.recorder != null && this.recorder.getState() == 0)
            this.recorder = new AudioRecord(1, 44100, 16, 2, this.bufferSize);
        AudioRecord aud = this.recorder;
        // State 1 is STATE_INITIALIZED; state 0 is what a released recorder reports.
        if (aud != null && aud.getState() == 1) {
            this.recorder.startRecording();
            this.isRecording = true;
            (new Thread(new TaskDispatcher(this, 21))).start();
        } else {
            Toast.makeText(this.context, "AudioRecord is not initialized", Toast.LENGTH_SHORT).show();
        }
    }

    public final void stopRecording() {
        this.isRecording = false;
        if (this.recorder == null)
            return;

        // stop() is called only on an initialized recorder, but release() always runs, so
        // startRecording must build a new one.
        if (this.recorder.getState() == 1)
            this.recorder.stop();
        this.recorder.release();

        // Write the WAV header (mono, 44100 Hz, 16-bit PCM) at the start of the file
        try (RandomAccessFile raf = new RandomAccessFile(this.outputFile, "rw")) {
            // The sizes use the file length minus the 44-byte header and are cast to int, so
            // lengths above Integer.MAX_VALUE wrap.
            long totalAudioLen = Math.max(0, raf.length() - 44);

            // Example: a 88244-byte file gives 88200 audio bytes and a RIFF chunk size of 88236.
            long totalDataLen = totalAudioLen + 36;
            // Sample rate times 1 channel times 2 bytes per sample gives 88200 bytes per second.
            long byteRate = 1 * 44100 * 2;

            raf.seek(0);
            raf.writeBytes("RIFF");
            // RandomAccessFile writes big-endian, and WAV fields are little-endian, hence
            // reverseBytes.
            raf.writeInt(Integer.reverseBytes((int) totalDataLen));
            raf.writeBytes("WAVE");
            raf.writeBytes("fmt ");
            raf.writeInt(Integer.reverseBytes(16));
            // Format code 1 means PCM; the next field is the channel count, 1.
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeShort(Short.reverseBytes((short) 1));
            raf.writeInt(Integer.reverseBytes(44100));
            raf.writeInt(Integer.reverseBytes((int) byteRate));
            // Block align is 2 bytes per frame for one 16-bit channel.
            raf.writeShort(Short.reverseBytes((short) (2)));
            raf.writeShort(Short.reverseBytes((short) 16));
            raf.writeBytes("data");
            raf.writeInt(Integer.reverseBytes((int) totalAudioLen));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
