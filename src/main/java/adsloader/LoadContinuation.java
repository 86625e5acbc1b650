package adsloader;

public final class LoadContinuation extends coroutine.Continuation2 {
    public String key;
    public Object result;
    public int state;
    public final AiLessonRepository owner;

    public LoadContinuation(AiLessonRepository aiLessonRepository, coroutine.Continuation2 continuation2) {
        super(continuation2);
        this.owner = aiLessonRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        // The sign bit flags a resumed call; createLesson gets null for both leading arguments.
        return this.owner.createLesson(null, null, this);
    }
}
