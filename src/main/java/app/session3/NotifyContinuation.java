/*
 * Coroutine frame for TaskDispatcher.selectAndSaveReview that keeps a study session and a title
 * string across suspensions; invokeSuspend re-enters selectAndSaveReview with null data arguments.
 */
package app.session3;

import app.dispatch.TaskDispatcher;
import syrevel.StudySession;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotifyContinuation extends ContinuationImpl {

    public StudySession message;
    public int label;
    public Object result;
    public String title;
    public final TaskDispatcher dispatcher;

    public NotifyContinuation(TaskDispatcher taskDispatcher, ContinuationImpl continuation2) {
        super(continuation2);
        this.dispatcher = taskDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object selectAndSaveReview = this.dispatcher.selectAndSaveReview(null, null, null, this);
        // A COROUTINE_SUSPENDED return means the review call paused again and the caller must
        // pause too; any other value is the finished result. Both go back unchanged.
        if (selectAndSaveReview == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return selectAndSaveReview;
        }
        return selectAndSaveReview;  // in Java a kotlin.Result is its raw value
    }
}
