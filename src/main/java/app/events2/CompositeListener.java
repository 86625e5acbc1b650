/*
 * Creates three signal handles from a listener config, registers each one with a shadow registry
 * and subscribes itself to all three. It then relays every state change from any handle to the
 * listeners added through addListener. Content-change notifications are accepted and ignored.
 */
package app.events2;

import java.util.ArrayList;
import java.util.List;

import app.config.ListenerConfig;
import app.shadow.ShadowRegistry;
import app.signals.SignalHandle;
import app.callbacks3.StateListener;

public final class CompositeListener implements ViewState, StateListener {
    public final boolean enabled;
    public final int mode;
    public final ArrayList listeners = new ArrayList<>();
    public final SignalHandle primaryHandle;
    public final SignalHandle secondaryHandle;
    public final SignalHandle tertiaryHandle;

    public CompositeListener(ShadowRegistry shadowRegistry, ListenerConfig listenerConfig) {
        this.mode = listenerConfig.mode;
        this.enabled = listenerConfig.enabled;
        this.primaryHandle = listenerConfig.primary.createHandle();
        this.secondaryHandle = listenerConfig.secondary.createHandle();
        this.tertiaryHandle = listenerConfig.tertiary.createHandle();
        shadowRegistry.register(this.primaryHandle);
        shadowRegistry.register(this.secondaryHandle);
        shadowRegistry.register(this.tertiaryHandle);
        // Subscribed only after all three handles are registered; a change on any one handle
        // notifies every added listener.
        this.primaryHandle.addListener(this);
        this.secondaryHandle.addListener(this);
        this.tertiaryHandle.addListener(this);
    }

    @Override // app.signals.StateListener
    public final void onStateChanged() {
        // The size is read again on each pass, so a listener added during a notification is also
        // called; a listener added twice is called twice.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((StateListener) this.listeners.get(i)).onStateChanged();
        }
    }

    @Override // app.events2.ViewState
    public final void onContentsChanged(List contentsBefore, List contentsAfter) {
    }

    public final void addListener(StateListener stateListener) {
        this.listeners.add(stateListener);
    }
}
