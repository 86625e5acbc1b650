package com.belmevex.heyjapan.utils.helper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import java.util.List;

/**
 * Moved from MultiDispatcher (ExoPlayer's chunk extractor factories (library internals)). The lines are as they stood there.
 */
public final class ExoChunkExtractorFactoryRole implements ChunkExtractor.Factory {
    public final int dispatchHint;

    public ExoChunkExtractorFactoryRole(int i) {
        this.dispatchHint = i;
    }

    /**
     * Only hint 14 uses BundledChunkExtractor. Every other hint uses MediaParserChunkExtractor.
     */
    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        switch (this.dispatchHint) {
            case 14:
                return BundledChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
            default:
                return MediaParserChunkExtractor.a(primaryTrackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
        }
    }
}
