/*
 * Turns Android speech-recognizer events into three app callbacks, each of which may be null and
 * is then skipped. A recognized phrase goes to the string callback. An empty or missing result
 * list fires the void callback. A recognizer error code goes to the integer callback. Every other
 * event only writes a debug log under the same tag, so the whole recognition session can be
 * followed in logcat.
 */
package com.belmevex.heyjapan.google.fcm;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;

import java.util.ArrayList;

public class CustomRecognitionListener implements RecognitionListener {
    private final StringCallback onResultRecordListener;
    private final VoidCallback onErrorCallback;
    private final IntegerCallback onErrorGoogleCallback;

    /**
     * Any of the three arguments may be null, and each call site checks for null before invoking
     * it.
     */
    public CustomRecognitionListener(StringCallback onResultRecordListener, VoidCallback onErrorCallback, IntegerCallback onErrorGoogleCallback) {
        this.onResultRecordListener = onResultRecordListener;
        this.onErrorCallback = onErrorCallback;
        this.onErrorGoogleCallback = onErrorGoogleCallback;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        Log.d("check_error_record", "onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("check_error_record", "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // This fires many times a second while audio is captured, so this tag's log is dominated
        // by these lines.
        Log.d("check_error_record", "onRmsChanged");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Log.d("check_error_record", "onBufferReceived");
    }

    @Override
    public void onEndOfSpeech() {
        Log.d("check_error_record", "onEndOfSpeech");
    }

    @Override
    public void onError(int error) {
        Log.d("check_error_record", "onError = " + error);
        // The raw SpeechRecognizer error constant is forwarded unchanged, and the void callback is
        // not fired here.
        if (onErrorGoogleCallback != null) {
            onErrorGoogleCallback.execute(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        Log.d("check_error_record", "onResults");
        // The result list can be null or empty, and both cases are treated alike below.
        ArrayList<String> res = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (res != null && !res.isEmpty()) {
            Log.d("check_error_record", "value2 = " + res.get(0));
            if (onResultRecordListener != null) {
                // Only the first candidate is forwarded; for ["arigatou", "arigato"] the callback
                // receives "arigatou".
                onResultRecordListener.execute(res.get(0));
            }
        } else {
            // A finished session with no text is reported through the void callback, which carries
            // no error code, unlike onError.
            Log.d("check_error_record", "value1 = ");
            if(this.onErrorCallback != null) {
                this.onErrorCallback.execute();
            }
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        Log.d("check_error_record", "onPartialResults");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Log.d("check_error_record", "onEvent");
    }
}
