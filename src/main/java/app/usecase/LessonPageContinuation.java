/*
 * Coroutine continuation frame for FlexLayoutHelper.loadPage. It keeps the items, callback,
 * progress, index, stage and title locals alive across suspension points. On resume, it stores the
 * result, sets the sign bit of state, and re-enters loadPage with itself as the continuation.
 */
package app.usecase;

import callbacks.ValueCallback2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.fetch.FlexLayoutHelper;
import app.model2.LessonDetail;

import java.util.List;

public final class LessonPageContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final FlexLayoutHelper helper;
    public List items;
    public ValueCallback2 callback;
    public LessonDetail progress;
    public int index;
    public int stage;
    public String title;

    public LessonPageContinuation(FlexLayoutHelper helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues from its saved state.
        this.state |= Integer.MIN_VALUE;
        // Whatever loadPage returns, whether a final value or a suspension marker, is handed
        // straight back to the coroutine runtime.
        Object obj2 = this.helper.loadPage(null, 0, null, this);
        return obj2;
    }
}
