/*
 * Blocks the caller until its channel yields a result, and turns a failed result into a thrown
 * exception.
 */
package app.startup;

import channels.ChannelClosed;
import channels.ChannelFailure;
import channels.EventChannel;

import app.util6.Utils;

public final class ChannelWaiter {
    public final EventChannel channel = Utils.newChannel(-1, 6, null);

    public final void await() {
        try {
            Object result = this.channel.awaitResult(null);
            if (result instanceof ChannelFailure) {
                // Only a ChannelClosed failure supplies a cause. Any other failure throws with a
                // null cause.
                ChannelClosed closed = result instanceof ChannelClosed ? (ChannelClosed) result : null;
                throw new Exception("Waiter.wait failed", closed != null ? closed.cause : null);
            }
        } catch (Throwable undeclared) {
            // The checked Exception, or anything the channel throws, leaves through rethrow
            // unchanged and unwrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
