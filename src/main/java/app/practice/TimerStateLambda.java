package app.practice;


import app.pronunciation2.SummaryProvider;

/**
 * Three-argument suspend lambda whose result is always Unit. invoke checks the types of the first
 * two arguments, builds a fresh instance with the third argument as its continuation, and runs it
 * at once.
 */
public final class TimerStateLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public TimerStateLambda(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SummaryProvider summaryProvider = (SummaryProvider) obj;
        ((Boolean) obj2).getClass();
        return new TimerStateLambda(3, (kotlin.coroutines.Continuation) obj3).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    
    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown here; otherwise Unit is returned.
        kotlin.ResultKt.throwOnFailure(obj);
        return kotlin.Unit.INSTANCE;
    }
}
