package app.vocab.notebook2;

public final class ToggleFavoriteContinuation extends Ho.c_2 {
    public final ReminderManager owner;
    public Object resumeResult;
    public int label;

    public ToggleFavoriteContinuation(ReminderManager manager, Ho.c_2 continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        resumeResult = result;
        // The sign bit flags a resume; syncMemo is re-entered with false and this object as
        // continuation.
        label |= Integer.MIN_VALUE;
        Object res = owner.syncMemo(false, this);
        return res == Go.a_2.COROUTINE_SUSPENDED ? res : new Bo.m(res);
    }
}
