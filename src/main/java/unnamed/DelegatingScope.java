/*
 * Adapter that forwards each Sink and Waiter call straight to the wrapped consumer, adding holder
 * bookkeeping only on resume.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class DelegatingScope implements Sink, Waiter {

    public final ThreadLocalHolder holder;
    public final Consumer consumer;

    public DelegatingScope(ThreadLocalHolder holder, Consumer consumer) {
        this.holder = holder;
        this.consumer = consumer;
    }

    @Override
    public final void emit(Object value) {
        consumer.emit(value);
    }

    @Override
    public final Outcome resume(Object value, Function1<Object, Object> next) {
        // The value must be a Unit; any other type fails here with a ClassCastException.
        Unit unit = (Unit) value;
        ThreadLocalHolder owner = holder;
        Callback callback = new Callback(owner, this, 1);
        // When the consumer returns a non-null outcome, the holder's field is cleared through
        // UPDATER before that outcome is returned. A null outcome leaves the field as it was.
        Outcome outcome = consumer.resumeWithCallback(unit, callback);
        if (outcome != null) {
            ThreadLocalHolder.UPDATER.set(owner, null);
        }
        return outcome;
    }

    @Override
    public final void pushFrame(Frame frame, int count) {
        consumer.pushFrame(frame, count);
    }

    @Override
    public final CoroutineContext key() {
        return consumer.key;
    }

    @Override
    public final void resumeWith(Object outcome) {
        consumer.resumeWith(outcome);
    }

    @Override
    public final boolean handleException(Throwable exception) {
        return consumer.handleException(exception);
    }

}
