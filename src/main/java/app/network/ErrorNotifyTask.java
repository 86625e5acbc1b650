/*
 * Runnable that forwards one event for message to the CronetManager's listener, and does nothing
 * when no listener is set.
 */
package app.network;

import com.belmevex.heyjapan.utils.instance.DelegateHolder;

public final class ErrorNotifyTask implements Runnable {
    public final CronetManager owner; public final String message; public final int mode;
    public ErrorNotifyTask(CronetManager owner, String message, int mode) { this.mode = mode; this.owner = owner; this.message = message; }
    @Override public final void run() {
        switch (mode) {
            // Mode 0 reports an error for message, paired with a fixed IllegalArgumentException
            // about a null context, URL or file path.
            case 0: {
                DelegateHolder delegateHolder = owner.listener;
                if (delegateHolder != null) {
                    delegateHolder.onError(message, new IllegalArgumentException("Context, URL, and file path must not be null"));
                }
                return;
            }
            // Every other mode calls onStart with message.
            default: {
                DelegateHolder delegateHolder = owner.listener;
                if (delegateHolder != null) delegateHolder.onStart(message);
                return;
            }
        }
    }
}
