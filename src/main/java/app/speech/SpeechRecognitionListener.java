/*
 * Android RecognitionListener that passes recognition outcomes to three optional callbacks.
 * onResults sends the first recognized string to the text callback, or runs the no-match callback
 * when the list is missing or empty. onError forwards the error code to the error callback. Every
 * other callback only writes a debug line under the check_error_record tag.
 */
package app.speech;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.List;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;

public final class SpeechRecognitionListener implements RecognitionListener {

    /**
     * Any of the three callbacks may be null, and each use checks for null before calling.
     */
    public final ValueListener textCallback;
    public final ActionCallback noMatchCallback;
    public final IndexListener errorCallback;

    public SpeechRecognitionListener(
            ValueListener textResultCallback,
            ActionCallback noMatchCallback,
            IndexListener errorCallback) {
        this.textCallback = textResultCallback;
        this.noMatchCallback = noMatchCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onBeginningOfSpeech() {
        Log.d("check_error_record", "onBeginningOfSpeech");
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
        Log.d("check_error_record", "onBufferReceived");
    }

    @Override
    public final void onEndOfSpeech() {
        Log.d("check_error_record", "onEndOfSpeech");
    }

    @Override
    public final void onError(int error) {
        IndexListener listener = this.errorCallback;
        if (listener != null) {
            // The integer error code from the recognizer is passed on unchanged, for example
            // SpeechRecognizer.ERROR_NO_MATCH.
            listener.onIndexSelected(error);
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
        Log.d("check_error_record", "onEvent");
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        Log.d("check_error_record", "onPartialResults");
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        Log.d("check_error_record", "onReadyForSpeech");
    }

    @Override
    public final void onResults(Bundle results) {
        // results must be non-null. getStringArrayList returns null when the key is absent, and
        // that case is handled like an empty list.
        List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            ValueListener listener = this.textCallback;
            if (listener != null) {
                // Only the first entry is passed on. Any further alternatives in the list are
                // ignored.
                listener.onResult(matches.get(0));
            }
        } else {
            // Reached for a null or empty match list, so a recognition with no text always ends
            // here rather than at the text callback.
            ActionCallback callback = this.noMatchCallback;
            if (callback != null) {
                callback.execute();
            }
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        Log.d("check_error_record", "onRmsChanged");
    }
}
