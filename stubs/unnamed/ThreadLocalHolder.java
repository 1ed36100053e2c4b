// Stands in for kotlinx's MutexImpl: lock takes the lock or queues a DelegatingScope waiter; unlock hands the lock to the first waiter still waiting.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class ThreadLocalHolder {
    public static final AtomicReferenceFieldUpdater<ThreadLocalHolder, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(ThreadLocalHolder.class, Object.class, "owner");
    public volatile Object owner;
    private boolean locked;
    private final ArrayDeque<DelegatingScope> waiters = new ArrayDeque<>();

    /** Unit when the lock was free, else COROUTINE_SUSPENDED until an unlock hands it over. */
    public Object lock(Continuation continuation) {
        Consumer consumer;
        synchronized (this) {
            if (!locked) {
                locked = true;
                return Unit.INSTANCE;
            }
            consumer = new Consumer(ContinuationBase.intercept(continuation));
            consumer.initCancellability();
            waiters.add(new DelegatingScope(this, consumer));
        }
        return consumer.getResult();
    }

    public void unlock(Object owner) {
        while (true) {
            DelegatingScope waiter;
            synchronized (this) {
                waiter = waiters.poll();
                if (waiter == null) {
                    locked = false;
                    return;
                }
            }
            // A waiter cancelled meanwhile gives no token; the lock goes on to the next one.
            Outcome token = waiter.resume(Unit.INSTANCE, null);
            if (token != null) {
                waiter.emit(token);
                return;
            }
        }
    }
}
