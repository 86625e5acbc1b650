/*
 * Fans out each vocabulary change to two kinds of subscriber: plain function listeners, called on
 * the dispatching thread, then collectors of a shared flow. Listeners see a change before the flow
 * does.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Inject;
import javax.inject.Singleton;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import syrevel.VocabChange;

@Singleton
public final class BelmeRiaChangeHub {
    // R8 form: ep.X_2.b(0, 16, 5) = MutableSharedFlow(extraBufferCapacity = 16), ep.Q = its
    // read-only view.
    public final MutableSharedFlow<VocabChange> changeChannel = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.SUSPEND);
    public final SharedFlow<VocabChange> changeFlow = FlowKt.asSharedFlow(this.changeChannel);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    @Inject
    public BelmeRiaChangeHub() {
    }

    public final void dispatchChange(VocabChange change) {
        // Synchronous listeners are notified before the change is emitted to the flow.
        for (kotlin.jvm.functions.Function1 listener : (CopyOnWriteArrayList<kotlin.jvm.functions.Function1>) this.listeners) {
            // An exception thrown here reaches the caller and skips the remaining listeners and
            // the emit.
            listener.invoke(change);
        }
        // tryEmit never suspends; with no collectors the change is simply discarded, and with all
        // 16 slots full it returns false and collectors do not get this change.
        this.changeChannel.tryEmit(change);
    }
}
