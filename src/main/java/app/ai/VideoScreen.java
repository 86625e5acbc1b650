package app.ai;

/**
 * Demo target for the video summary screen (06). hideFor is the hide_for value the summary is
 * opened with ("non_platinum" hides the scores and the button); null passes none.
 */
public final class VideoScreen implements FlowState {

    public final String hideFor;

    public VideoScreen(String hideFor) {
        this.hideFor = hideFor;
    }

    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof VideoScreen))
            return false;

        VideoScreen other = (VideoScreen) obj;
        return java.util.Objects.equals(this.hideFor, other.hideFor);
    }

    public final int hashCode() {
        return hideFor == null ? 0 : hideFor.hashCode();
    }

    public final String toString() {
        return "VideoScreen(hideFor=" + hideFor + ")";
    }
}
