/*
 * Resumes AuthRepository.signOut. invokeSuspend keeps the value it was resumed with in result,
 * sets the sign bit of label without touching its low bits, then re-enters signOut with this
 * object.
 */
package app.auth5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ForceLogOutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository owner;

    public ForceLogOutContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.signOut(this);
    }
}
