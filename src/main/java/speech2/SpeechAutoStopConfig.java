package speech2;

/**
 * Has no fields, so every instance is equal and always reports 1000 ms silence and 5000 ms maximum
 * recording.
 */
public final class SpeechAutoStopConfig {
    /** Quiet time after speech that ends a recording. */
    public final long getSilenceAfterSpeechMs() {
        return 1000L;
    }

    /** Longest recording before it is stopped anyway. */
    public final long getMaxRecordingMs() {
        return 5000L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof SpeechAutoStopConfig;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(5000L) + (Integer.hashCode(1000) * 31);
    }

    @Override
    public final String toString() {
        return "SpeechAutoStopConfig(silenceAfterSpeechMs=1000, maxRecordingMs=5000)";
    }
}
