/*
 * Runnable that calls a listener's onItem with null, which the response listeners in this package
 * treat as failure; mode does not change this.
 */
package app.network;

import app.callbacks3.ItemCallback;

public final class ListenerNotifier implements Runnable {
    public final ItemCallback listener; public final int mode;
    public ListenerNotifier(ItemCallback listener, int mode) { this.mode = mode; this.listener = listener; }
    @Override public final void run() {
        switch (mode) {
            case 0: listener.onItem(null); return;
            default: listener.onItem(null); return;
        }
    }
}
