/*
 * Resumes AuthRepository.register. invokeSuspend stores the resumed value in result and sets the
 * sign bit of label. It then calls register with null for its three other arguments and this
 * object last.
 */
package app.auth5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class RegisterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository owner;

    public RegisterContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.register(null, null, null, this);
    }
}
