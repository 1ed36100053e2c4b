// Stands in for an R8-merged lambda class; kind 1 is the mutex's onCancellation: a waiter cancelled once handed the lock hands it on.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

public final class Callback implements Function3<Throwable, Object, CoroutineContext, Unit> {
    public final ThreadLocalHolder mutex;
    public final DelegatingScope waiter;
    public final int kind;

    public Callback(ThreadLocalHolder mutex, DelegatingScope waiter, int kind) {
        this.mutex = mutex;
        this.waiter = waiter;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable cause, Object value, CoroutineContext context) {
        mutex.unlock(null);
        return Unit.INSTANCE;
    }
}
