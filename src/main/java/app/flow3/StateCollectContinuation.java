/*
 * Continuation frame for ChatRepository.syncHistory. Besides the resume result it keeps a
 * collector and two ints across the suspension. Resuming stores the value, sets the top bit of
 * flags and re-enters syncHistory with this frame.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import chat.ActionListener;

public final class StateCollectContinuation extends ContinuationImpl {
    public ActionListener collector;
    public Object data;
    public int flags;
    public final ChatRepository owner;

    public int firstArg;
    public int secondArg;

    public StateCollectContinuation(ChatRepository chatRepository, Continuation continuation2) {
        super(continuation2);
        this.owner = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.syncHistory(0, 0, null, this);
    }
}
