/*
 * Singleton player event whose equality depends only on type: any instance equals any other, the
 * hash is one constant, and the text is a fixed name.
 */
package app.ads3;

public final class PlaybackEndedEvent extends PlayerEvent {
    public static final PlaybackEndedEvent INSTANCE = new PlaybackEndedEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackEndedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1259040565;
    }

    @Override
    public final String toString() {
        return "OnPlaybackEnded";
    }
}
