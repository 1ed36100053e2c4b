// Stands in for kotlin's SuspendLambda (the base of compiled suspend lambdas) under the decompiled member names create(completion, value) and invokeSuspend(result).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

public abstract class SuspendingLambda extends ContinuationBase implements FunctionBase<Object> {
    private final int arity;

    public SuspendingLambda(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation<Object> create(Continuation<Object> completion, Object value);

    @Override
    public int getArity() {
        return arity;
    }
}
