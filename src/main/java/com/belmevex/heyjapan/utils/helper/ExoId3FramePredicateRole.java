package com.belmevex.heyjapan.utils.helper;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

/**
 * Moved from MultiDispatcher (ExoPlayer's ID3 frame predicates (library internals)). The lines are as they stood there.
 */
public final class ExoId3FramePredicateRole implements Id3Decoder.FramePredicate {
    public final int dispatchHint;

    public ExoId3FramePredicateRole(int i) {
        this.dispatchHint = i;
    }

    /**
     * Only hint 10 uses the Mp3Extractor predicate. Every other hint uses the Id3Decoder
     * predicate.
     */
    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.dispatchHint) {
            case 10:
                return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
            default:
                return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
        }
    }
}
