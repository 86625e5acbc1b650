/*
 * Suspension state for TaggedHolder.findWordSpan, with six typed slots that it never reads. On
 * resume it records the value, sets label's sign bit and calls findWordSpan with itself first and
 * nulls after.
 */
package app.alphabet;

import app.course.model.Course;
import app.course.model.CourseSelected;
import app.holder3.TaggedHolder;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public String L$0;
    public Course L$1;
    public String L$2;
    public List L$3;
    public CourseSelected L$4;
    public TaggedHolder L$5;
    public Object result;
    public int label;
    public final TaggedHolder this$0;

    public RequestContinuation(final TaggedHolder this$0, final ContinuationImpl c) {
        super(c);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findWordSpan(this, null, null, null);
    }
}
