package app.flow3;

import app.coroutines3.Continuation2;

public final class ReceiveContinuation extends Continuation2 {
    public int flags;
    public final ChatRepository owner;

    public Object result;

    public ReceiveContinuation(ChatRepository chatRepository, Continuation2 continuation2) {
        super(continuation2);
        this.owner = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the top bit of flags before re-entering sendMessage
        // with this continuation.
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.sendMessage(null, null, this);
    }
}
