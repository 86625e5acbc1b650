/*
 * Adapts three delegate types to java.util.function.Function. The kind fixed at construction picks
 * which cast to apply, and the call goes to that delegate's invoke with the same argument.
 */
package app.ads3;

import callbacks.ValueCallback2;
import app.japanese.Mapper;
import app.coroutine4.ActionLambda;

import java.util.function.Function;

public final class MappedFunction implements Function {
    public final ValueCallback2 delegate;
    public final int kind;

    public MappedFunction(ValueCallback2 invokable, int t) {
        this.kind = t;
        this.delegate = invokable;
    }

    @Override
    public final Object apply(Object object) {
        // Kinds other than 0 and 1 go to ActionLambda; a delegate of any other type fails its cast
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                return ((CallCanceller) this.delegate).invoke(object);
            case 1:
                return ((Mapper) this.delegate).invoke(object);
            default:
                return ((ActionLambda) this.delegate).invoke(object);
        }
    }
}
