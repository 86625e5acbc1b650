package speech2;

import java.util.List;

/**
 * Recognition lifecycle events; onResult receives a SpeechError, while onResults receives a list.
 */
public interface SpeechCallback {
    void onCancel();

    void onEnd();

    void onError2(String str, Integer num, String str2);

    void onResult(SpeechError speechError);

    void onResults(Integer num, String str, List list);

    void onStart();

    /** The user accepted the engine's microphone prompt (SpeakEngine's permission dialog); listeners that act on it override this. */
    default void onConfirm() {
    }
    /** The recording went quiet after speech (auto-stop); listeners that record stop it here. */
    default void onSilenceTimeout() {
    }
}
