package app.practice;

import Bo.B_2;

import app.pronunciation2.SummaryProvider;

/**
 * Each invoke runs a fresh instance, so no state carries over between calls.
 */
public final class TimerStateLambda extends Ho.j_2 implements Po.q_2 {

    public TimerStateLambda(int i, Fo.e_2 continuation) {
        super(i, continuation);
    }

    
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        SummaryProvider summaryProvider = (SummaryProvider) obj;
        ((Boolean) obj2).getClass();
        return new TimerStateLambda(3, (Fo.e_2) obj3).invokeSuspend(B_2.a);
    }

    
    @Override
    public final Object invokeSuspend(Object obj) {
        xa.f_2.E(obj);
        return B_2.a;
    }
}
