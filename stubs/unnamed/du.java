// Stands in for kotlin's ContinuationImpl (the frame of a compiled suspend function) under its obfuscated name: n is invokeSuspend.
package unnamed;

public abstract class du extends ContinuationBase {
    public du(cu completion) {
        super(completion);
    }

    public abstract Object n(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return n(result);
    }
}
