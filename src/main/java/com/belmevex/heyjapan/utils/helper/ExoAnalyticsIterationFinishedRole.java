package com.belmevex.heyjapan.utils.helper;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Moved from MultiDispatcher (ExoPlayer's analytics collector iteration-finished event (library internal)). The lines are as they stood there.
 */
public final class ExoAnalyticsIterationFinishedRole implements ListenerSet.IterationFinishedEvent {
    public final int dispatchHint;

    public ExoAnalyticsIterationFinishedRole(int i) {
        this.dispatchHint = i;
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.g((AnalyticsListener) listener, flags);
    }
}
