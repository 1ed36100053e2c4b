package unnamed;

import java.io.Serializable;
import kotlin.jvm.functions.Function0;

/**
 * Lazy value whose initializer runs at most once, guarded by the monitor of
 * the instance itself.
 */
public final class SynchronizedLazy implements LazyValue, Serializable {

    public Function0<Object> initializer;
    public volatile Object cachedValue;
    public final Object lock;

    public SynchronizedLazy(Function0<Object> initializerValue) {
        initializer = initializerValue;
        cachedValue = Uninitialized.UNINITIALIZED;
        lock = this;
    }

    @Override
    public Object getValue() {
        Object value = cachedValue;
        // The fast path reads the volatile field without locking. The second check under the lock
        // keeps the initializer to a single run.
        if (value != Uninitialized.UNINITIALIZED) return value;
        synchronized(lock) {
            Object current = cachedValue;
            boolean choiceRes = current != Uninitialized.UNINITIALIZED;
            if (!(choiceRes)) {
                Function0<Object> inited = initializer;
                Object created = inited.invoke();
                cachedValue = created;
                // Dropping the initializer releases whatever it captured. If invoke throws,
                // the value stays unset and a later call retries.
                initializer = null;
                return created;
            }
            return current;
        }
    }

    @Override
    public String toString() {
        // Reports the state without forcing initialization.
        return cachedValue != Uninitialized.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

}
