package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import java.util.concurrent.CopyOnWriteArrayList;
import syrevel.VocabChange;

public final class BelmeRiaChangeHub {
    public final ep.W_2 changeChannel = ep.X_2.b(0, 16, 5);
    public final ep.Q changeFlow = new ep.Q(this.changeChannel);
    /**
     * A copy-on-write list lets listeners be added during a dispatch without disturbing the loop
     * already running.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public BelmeRiaChangeHub() {
    }

    public final void dispatchChange(VocabChange change) {
        // Synchronous listeners are notified before the change is emitted to the flow.
        for (kotlin.jvm.functions.Function1 listener : (CopyOnWriteArrayList<kotlin.jvm.functions.Function1>) this.listeners) {
            listener.invoke(change);
        }
        this.changeChannel.i(change);
    }
}
