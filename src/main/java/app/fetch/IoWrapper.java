/*
 * DelegatingHolder subclass that only passes its Delegate to the superclass constructor.
 */
package app.fetch;

import app.chat.data.DelegatingHolder;

import delegation.Delegate;

public final class IoWrapper extends DelegatingHolder {
    public IoWrapper(final Delegate value) {
        super(value);
    }
}
