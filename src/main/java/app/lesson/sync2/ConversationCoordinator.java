package app.lesson.sync2;

import app.billing.plan.CallbackBridge;
import app.util9.SharedUtils;
import bp.M_2;
import bp.w0_2;
import bp.y0_2;
import ep.Q;
import ep.S_2;
import ep.W_2;
import ep.X_2;
import ep.e0_2;

import java.util.LinkedHashMap;

public final class ConversationCoordinator {
    public final gp.c_2 scope;
    public final e0_2 stateFlow;
    public final S_2 sharedBuffer;
    public final LinkedHashMap entries;
    public final W_2 queue;
    public final Q queueAdapter;
    public final CallbackBridge settings;
    /**
     * Stays null until a job is assigned.
     */
    public w0_2 activeJob;

    public ConversationCoordinator(CallbackBridge callbackBridge) {
        this.settings = callbackBridge;
        y0_2 parentJob = bp.C_2.d();
        ip.e_2 coroutineContextHolder = M_2.a;
        this.scope = bp.C_2.a(SharedUtils.plusContext(parentJob, ip.d_2.c));
        // State starts at ApiService.INITIAL_STATE; sharedBuffer wraps this same flow, not a copy.
        e0_2 mutableStateFlow = X_2.c(ApiService.INITIAL_STATE);
        this.stateFlow = mutableStateFlow;
        this.sharedBuffer = new S_2(mutableStateFlow);
        // LinkedHashMap keeps entries in insertion order when iterated.
        this.entries = new LinkedHashMap();
        this.queue = X_2.b(16, 16, 4);
        // queueAdapter wraps the same queue instance, so both see the same items.
        this.queueAdapter = new Q(this.queue);
    }

    /** The generation state as a read-only flow; the same flow as stateFlow. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.StateFlow<Object> getState() {
        return (kotlinx.coroutines.flow.StateFlow<Object>) (Object) this.stateFlow;
    }
}
