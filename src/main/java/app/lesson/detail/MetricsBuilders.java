/*
 * Static one-line wrappers around the platform's media-metrics builders and View.setRenderEffect,
 * so callers configure TrackChangeEvent, PlaybackMetrics, NetworkEvent and PlaybackErrorEvent
 * builders through plain static calls. Most setters pass their argument through unchanged and
 * return nothing. The two player-identity helpers return the builder, so their calls can be
 * nested. Callers must reach these only where the platform provides those classes.
 */
package app.lesson.detail;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.View;

public abstract class MetricsBuilders {
    public static void setTrackWidth(final TrackChangeEvent.Builder builder, final int width) {
        builder.setWidth(width);
    }

    public static void setTrackCodec(final TrackChangeEvent.Builder builder, final String codecName) {
        builder.setCodecName(codecName);
    }

    public static void setTrackHeight(final TrackChangeEvent.Builder builder, final int height) {
        builder.setHeight(height);
    }

    public static void setTrackChannels(final TrackChangeEvent.Builder builder, final int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    /**
     * Writes the fixed player name and returns the builder that the platform call returns. For
     * example, setPlayerVersion(setPlayerName(b)) sets both fields on b.
     */
    public static PlaybackMetrics.Builder setPlayerName(final PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * The type argument goes straight to the constructor, which fixes the track type for that
     * builder.
     */
    public static TrackChangeEvent.Builder newTrackChangeBuilder(final int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setDrmType(final PlaybackMetrics.Builder builder, final int drmType) {
        builder.setDrmType(drmType);
    }

    /**
     * Takes no state argument and always writes 0; setTrackStateOn below always writes 1.
     */
    public static void setTrackStateOff(final TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(final TrackChangeEvent.Builder builder, final float videoFrameRate) {
        builder.setVideoFrameRate(videoFrameRate);
    }

    public static void setTrackChangeReason(final TrackChangeEvent.Builder builder, final int trackChangeReason) {
        builder.setTrackChangeReason(trackChangeReason);
    }

    public static void setContainerMimeType(final TrackChangeEvent.Builder builder, final String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    /**
     * Passing null removes whatever render effect the view had, and changes nothing if none is
     * set.
     */
    public static void clearRenderEffect(final View view) {
        view.setRenderEffect(null);
    }

    /**
     * Like setPlayerName, writes a fixed string rather than a caller's value and returns the
     * builder.
     */
    public static PlaybackMetrics.Builder setPlayerVersion(final PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.9.2");
    }

    public static void setAudioUnderrunCount(final PlaybackMetrics.Builder builder, final int audioUnderrunCount) {
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void setTrackStateOn(final TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void setBitrate(final TrackChangeEvent.Builder builder, final int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void setSampleMimeType(final TrackChangeEvent.Builder builder, final String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }

    public static void setVideoFramesDropped(final PlaybackMetrics.Builder builder, final int videoFramesDropped) {
        builder.setVideoFramesDropped(videoFramesDropped);
    }
}
