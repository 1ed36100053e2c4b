// Stands in for kotlinx's CancellableContinuation<Unit> as a mutex waiter: emit is completeResume, resume is tryResume, key is the context,
// handleException is cancel. Under the same name Compose's MutableInteractionSource has only emit (InteractionSource).
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface Sink {
    void emit(Object token);

    default Outcome resume(Object value, Function1<Object, Object> onCancellation) {
        throw new UnsupportedOperationException();
    }

    default CoroutineContext key() {
        throw new UnsupportedOperationException();
    }

    default void resumeWith(Object result) {
        throw new UnsupportedOperationException();
    }

    default boolean handleException(Throwable cause) {
        throw new UnsupportedOperationException();
    }
}
