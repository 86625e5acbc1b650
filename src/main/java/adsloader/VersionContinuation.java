package adsloader;

public final class VersionContinuation extends coroutine.Continuation2 {
    public String key;
    public Object result;
    public int state;
    public final AiLessonRepository owner;

    public VersionContinuation(AiLessonRepository aiLessonRepository, coroutine.Continuation2 continuation2) {
        super(continuation2);
        this.owner = aiLessonRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The sign bit flags a resumed call; getLessonDetail gets null plus this frame.
        return this.owner.getLessonDetail(null, this);
    }
}
