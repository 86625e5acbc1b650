/*
 * Wraps the invoker passed to the constructor in one final field.
 */
package app.vocab.notebook2;

import vocab.notebook.ui.BelmeRiaActionInvoker;

public final class ServiceHolder {
    public final BelmeRiaActionInvoker service;

    public ServiceHolder(BelmeRiaActionInvoker service) {
        this.service = service;
    }
}
