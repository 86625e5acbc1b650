/*
 * Interstitial contract: check readiness, show with a close callback, release with destroy.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface InterstitialHandler {
    void destroy();

    boolean isReady();

    void show(Function0<Unit> onClosed);
}
