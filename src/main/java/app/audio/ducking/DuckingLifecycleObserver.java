/*
 * A single process lifecycle observer that ties the APP_LIFECYCLE interruption to app visibility:
 * it registers that interruption on start and unregisters it on stop. On resume it re-registers an
 * active AUDIO interruption, reading activeTypes under DuckingRegistry.lock.
 */
package app.audio.ducking;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Set;

public final class DuckingLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * The one shared instance, which InterruptionInitCoroutine adds to the process lifecycle.
     */
    public static final DuckingLifecycleObserver INSTANCE = new DuckingLifecycleObserver();

    @Override
    public void onStart(LifecycleOwner owner) {
        DuckingRegistry.register(InterruptionType.APP_LIFECYCLE);
    }

    // Re-applies an active AUDIO interruption unless APP_LIFECYCLE is already active.
    @Override
    public void onResume(LifecycleOwner owner) {
        // The lock keeps the activeTypes checks and the re-registration together, so another
        // registry change cannot slip in between them.
        synchronized (DuckingRegistry.lock) {
            Set<InterruptionType> activeTypes = DuckingRegistry.activeTypes;
            if (activeTypes.contains(InterruptionType.APP_LIFECYCLE)) return;
            if (activeTypes.contains(InterruptionType.AUDIO)) {
                DuckingRegistry.register(InterruptionType.AUDIO);
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DuckingRegistry.unregister(InterruptionType.APP_LIFECYCLE);
    }
}
