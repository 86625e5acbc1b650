package com.belmevex.heyjapan.utils.helper;

import android.view.SurfaceView;
import com.google.android.exoplayer2.util.DebugViewProvider;

/**
 * Moved from MultiDispatcher (ExoPlayer's no-op debug view provider (library internal)). The lines are as they stood there.
 */
public final class ExoDebugViewProviderRole implements DebugViewProvider {
    public final int dispatchHint;

    public ExoDebugViewProviderRole(int i) {
        this.dispatchHint = i;
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.d(width, height);
    }
}
