/*
 * Builds a lookup from MediaCodecMode ordinals to case numbers 1 to 3, sized by values().length.
 * Ordinal 1 maps to 1, ordinal 0 to 2 and ordinal 2 to 3; any further ordinal stays 0.
 */
package app.ads3;

import app.codecs.MediaCodecModeCompanion;

public abstract class MediaCodecModeSwitch {
    // Maps MediaCodecMode ordinals to switch case indices.
    public static final int[] $SwitchMap$app$ads3$MediaCodecMode;

    static {
        int[] is = new int[MediaCodecMode.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError skips only that one entry.
        try {
            MediaCodecModeCompanion companion = MediaCodecMode.Companion;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MediaCodecModeCompanion companion = MediaCodecMode.Companion;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MediaCodecModeCompanion companion = MediaCodecMode.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads3$MediaCodecMode = is;
    }
}
