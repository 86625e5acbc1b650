package app.ads2;

import app.collector.GuardedCall;

/**
 * In the implementations shown, show runs the callback immediately when no ad can be shown.
 */
public interface InterstitialHandler {
    void destroy();

    boolean isReady();

    void show(GuardedCall player);
}
