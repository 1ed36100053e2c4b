// Stands in for kotlin's SuspendLambda under its obfuscated names: l is create, n is invokeSuspend, f (la0) is invoke.
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class rv1 extends SuspendingLambda implements cu, la0 {
    public rv1(int arity, cu completion) {
        super(arity, completion);
    }

    public abstract cu l(cu completion, Object value);

    public abstract Object n(Object result);

    @Override
    public final Continuation<Object> create(Continuation<Object> completion, Object value) {
        return l(cu.of(completion), value);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return n(result);
    }

    /** kotlinx may start a block through invoke with a completion of its own; the bodies take it as a cu. */
    @Override
    public Object invoke(Object receiver, Object completion) {
        return f(receiver, cu.of((Continuation) completion));
    }
}
