// Stands in for kotlinx's CancellableContinuation<Unit> as a mutex waiter: emit is completeResume, resume is tryResume, key is the context, handleException is cancel.
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Sink {
    void emit(Object token);

    Outcome resume(Object value, Transformer onCancellation);

    CoroutineContext key();

    void resumeWith(Object result);

    boolean handleException(Throwable cause);
}
