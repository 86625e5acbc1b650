package com.belmevex.heyjapan.utils.helper;

import android.os.Bundle;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Moved from MultiDispatcher (ExoPlayer's Bundleable creators (library internals)). The lines are as they stood there.
 */
public final class ExoBundleableCreatorRole implements Bundleable.Creator {
    public final int dispatchHint;

    public ExoBundleableCreatorRole(int i) {
        this.dispatchHint = i;
    }

    /**
     * Hints 7, 12, 13, 16, 17 and 20 map to specific types. Every other hint restores a VideoSize.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.dispatchHint) {
            case 7:
                return AudioAttributes.a(bundle);
            case 12:
                return AdPlaybackState.a(bundle);
            case 13:
                return AdPlaybackState.AdGroup.a(bundle);
            case 16:
                return Cue.a(bundle);
            case 17:
                return CueGroup.a(bundle);
            case 20:
                return ColorInfo.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }
}
